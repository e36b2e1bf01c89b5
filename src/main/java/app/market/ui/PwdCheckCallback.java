/*
 * Interprets the pay-password check reply by the is_pass value. "0" keeps the dialog open and
 * updates the remaining-attempt text; "1" closes the dialog and, if the activity's interval check
 * passes, posts the buy order with the token, the typed password and the order id, with
 * BuyOrderPayCallback handling the reply. "2" closes the dialog and opens ConfirmCodeActivity so a
 * password can be set. Any other value does nothing.
 */
package app.market.ui;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.activity.PayOrderActivity;
import com.garlemex.market.bean.BaseBean;
import com.garlemex.market.bean.PwdCheckBean;

import navigation.ActivityNavigator;
import app.util.ApiClient;
import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

import java.util.TreeMap;

public final class PwdCheckCallback extends ApiCallback {
    public final PayOrderActivity activity;

    /**
     * Shared with the dialog built in PwdCountDialogCallback, so updating it changes the open
     * dialog.
     */
    public final TextView remainCountView;

    public final Dialog dialog;
    public final EditText passwordEt;

    public PwdCheckCallback(PayOrderActivity payOrderActivity, TextView remainCountView, Dialog dialog, EditText passwordEt, Class<PwdCheckBean> cls) {
        super(payOrderActivity, cls, false, true, true);
        this.activity = payOrderActivity;

        this.remainCountView = remainCountView;
        this.dialog = dialog;
        this.passwordEt = passwordEt;
    }

    @Override // api.ApiCallback
    public final void onSuccess(Object result) {
        PwdCheckBean bean = (PwdCheckBean) result;
        Intrinsics.checkNotNullParameter(bean, "pwdCheckBean");
        // No try block here, so a reply with null data throws from this method.
        if (Intrinsics.areEqual("0", bean.data.is_pass)) {
            Toast.makeText(this.activity, "密码错误", Toast.LENGTH_SHORT).show();
            // The count text is rebuilt the same way as when the dialog first opens, from the
            // server's pay_pwd_count.
            this.remainCountView.setText("剩余" + bean.data.pay_pwd_count + (char) 27425);
        } else if (Intrinsics.areEqual("1", bean.data.is_pass)) {
            this.dialog.dismiss();
            PayOrderActivity payOrderActivity = this.activity;
            // The password is reread from the input field now, not taken from the check request.
            String password = this.passwordEt.getText().toString();
            // With false the dialog is already dismissed and no payment request is sent, so the
            // user must start again.
            if (payOrderActivity.isIntervalElapsed(3000L)) {
                TreeMap params = new TreeMap();
                String userToken = BaseApplication.getUserInfo(payOrderActivity).user_token;
                Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
                params.put("user_token", userToken);
                params.put("pay_pwd", password);
                // The order id comes from the activity, tying this payment to the order shown on
                // that screen.
                params.put("market_buy_order_id_no", payOrderActivity.orderId);
                ApiClient.postSignedRequest(params, new BuyOrderPayCallback(payOrderActivity, BaseBean.class), "https://api.shop.example/index.php/market/Buypay/payBuyOrder");
            }
        } else if (Intrinsics.areEqual("2", bean.data.is_pass)) {
            this.dialog.dismiss();
            Toast.makeText(this.activity, "请先设置安全密码", Toast.LENGTH_SHORT).show();
            ActivityNavigator.start(this.activity, ConfirmCodeActivity.class);
        }
    }
}
