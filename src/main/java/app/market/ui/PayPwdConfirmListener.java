/*
 * Click handler for the pay-password dialog's confirm button. It accepts only input exactly six
 * characters long and otherwise shows a toast and returns. Valid input is sent with the user token
 * to the pay-password check endpoint, and the reply goes to a PwdCheckCallback. That callback gets
 * the same dialog, count view and input field so it can update or close the dialog and reuse the
 * typed password.
 */
package app.market.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ApiClient;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.PayOrderActivity;
import com.garlemex.market.bean.PwdCheckBean;
import kotlin.jvm.internal.Intrinsics;

import java.util.TreeMap;

public final class PayPwdConfirmListener implements View.OnClickListener {
    public final EditText passwordEt;
    public final PayOrderActivity activity;
    /**
     * Passed on so a failed check can show the remaining attempt count.
     */
    public final TextView countView;

    public final Dialog dialog;

    public PayPwdConfirmListener(EditText passwordEt, PayOrderActivity activity, TextView countView, Dialog dialog) {
        this.passwordEt = passwordEt;
        this.activity = activity;
        this.countView = countView;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText editText = this.passwordEt;
        PayOrderActivity payOrderActivity = this.activity;
        TextView textView = this.countView;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(payOrderActivity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$mDialog");
        try {
            // The length check alone already rejects the empty string; for example "12345" (5
            // characters) or "1234567" (7) both show the toast.
            if (Intrinsics.areEqual("", editText.getText().toString()) || editText.getText().toString().length() != 6) {
                Toast.makeText(payOrderActivity, "请先输入6位安全密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // TreeMap holds keys in sorted order, so user_token and pay_pwd are iterated the same
            // way on every request.
            TreeMap params = new TreeMap();
            // Reads the stored user info at click time, so the token reflects the currently saved
            // user.
            String userToken = BaseApplication.getUserInfo(payOrderActivity).user_token;
            Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserI…OrderActivity).user_token");
            params.put("user_token", userToken);
            params.put("pay_pwd", editText.getText().toString());
            ApiClient.postSignedRequest(params, new PwdCheckCallback(payOrderActivity, textView, dialog, editText, PwdCheckBean.class), "https://api.shop.example/index.php/market/safe/checkPayPwd");
        } catch (Exception unused) {
            // Any exception while building or sending the request shows a generic error toast
            // instead of crashing the click.
            Toast.makeText(payOrderActivity, "未知错误，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
