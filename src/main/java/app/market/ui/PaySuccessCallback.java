/*
 * Handles the reply to a recharge payment confirmation by showing a payment-success toast and
 * dismissing the code dialog passed in. It passes true as ApiCallback's first flag, and the
 * recharge activity stays open.
 */
package app.market.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.garlemex.market.activity.RechargeActivity;
import com.garlemex.market.bean.BaseBean;

import api.ApiCallback;

public final class PaySuccessCallback extends ApiCallback<BaseBean> {
    public final RechargeActivity activity;

    public final Dialog dialog;

    public PaySuccessCallback(RechargeActivity activity, Dialog dialog, Class<BaseBean> c) {
        super(activity, c, true,false, false, 24);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        Toast.makeText(this.activity, "支付成功", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

}
