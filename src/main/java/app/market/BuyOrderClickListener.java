/*
 * Routes clicks on MineFragment's buy-order entries by action code. Code 0 opens
 * MyBuyOrderActivity. Any other code shows a short toast asking the user to complete identity
 * verification first, then opens IdVerifyActivity. Both branches do nothing when the host's
 * checkLogin returns false.
 */
package app.market;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.garlemex.market.activity.IdVerifyActivity;
import com.garlemex.market.activity.MyBuyOrderActivity;

import navigation.ActivityNavigator;

public final class BuyOrderClickListener implements View.OnClickListener {
    /**
     * 0 opens the order list; any other value takes the verification branch.
     */
    public final int action;
    public final MineFragment host;

    public BuyOrderClickListener(MineFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MineFragment host = this.host;
                if (host.checkLogin()) {
                    Context context = host.requireContext();
                    ActivityNavigator.start(context, MyBuyOrderActivity.class);
                }
                return;
            }
            default: {
                MineFragment host = this.host;
                if (host.checkLogin()) {
                    Toast.makeText(host.requireContext(), "请先完成身份认证", Toast.LENGTH_SHORT).show();
                    Context context = host.requireContext();
                    ActivityNavigator.start(context, IdVerifyActivity.class);
                }
                return;
            }
        }
    }
}
