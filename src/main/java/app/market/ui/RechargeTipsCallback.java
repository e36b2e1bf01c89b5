/*
 * Builds the recharge notice from the balance-info response: a heading, then each cash tip name
 * after a blank line, put into the tips view. No other field of the response is read here, and an
 * exception thrown before setText leaves the view unchanged.
 */
package app.market.ui;

import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.activity.RechargeActivity;
import com.garlemex.market.bean.PayeaseBalanceInfoBean;

import api.ApiCallback;

public final class RechargeTipsCallback extends ApiCallback<PayeaseBalanceInfoBean> {
    public final RechargeActivity activity;

    public RechargeTipsCallback(RechargeActivity activity, Class<PayeaseBalanceInfoBean> c) {
        super(activity, c, false,false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PayeaseBalanceInfoBean bean) {
        try {

            String content = "充值须知：";
            for (PayeaseBalanceInfoBean.Data.CashTxtList info : bean.data.cash_txt_list) {
                content += "\n\n" + info.name;
            }
            ((TextView) activity.findViewById(R.id.tips)).setText(content);
            return;
        } catch (Exception e) {

        }
    }
}
