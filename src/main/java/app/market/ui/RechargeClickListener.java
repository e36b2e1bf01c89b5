package app.market.ui;

import android.view.View;
import android.widget.ImageView;

import com.garlemex.market.R;
import com.garlemex.market.activity.RechargeActivity;

/**
 * Shared click handler for the recharge screen; action 0 closes the screen, any other value
 * selects the Alipay option.
 */
public final class RechargeClickListener implements View.OnClickListener {
    public final RechargeActivity activity;

    public final int action;

    public RechargeClickListener(RechargeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                ((ImageView) activity.findViewById(R.id.bankPayIv)).setImageResource(R.mipmap.pay_unsel);
                ((ImageView) activity.findViewById(R.id.alipayIv)).setImageResource(R.mipmap.pay_sel);
                // The selected payment method is kept in payType as "2"; the bank icon is set to
                // unselected and the Alipay icon to selected to match.
                activity.payType = "2";
                break;
        }
    }
}
