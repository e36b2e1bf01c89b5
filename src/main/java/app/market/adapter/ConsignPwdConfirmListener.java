/*
 * Handles the confirm button of the consign password dialog that SelectSaleAdapter builds: it
 * sends the typed pay password to the server and acts on the is_pass answer. The context and the
 * chosen item are reached through callback.listener.adapter.context and callback.listener.data. A
 * wrong password keeps the dialog open and updates the attempts-left text. A correct password
 * closes the dialog and opens AddToMarketActivity, and an unset password closes it and opens
 * ConfirmCodeActivity.
 */
package app.market.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garlemex.market.activity.AddToMarketActivity;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.bean.PwdCheckBean;
import app.util.ApiClient;
import api.ApiCallback;

import java.util.TreeMap;

public class ConsignPwdConfirmListener implements View.OnClickListener {
    public final SelectSaleAdapter.SaleClickListener.PayPwdCountCallback callback;
    public final EditText pwdInput;
    public final TextView remainingText;
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        try {
            // Only input exactly six characters long is sent. For example, "12345" or an empty
            // field shows the six-digit prompt toast instead. The kind of characters is not
            // checked here.
            if (!"".equals(pwdInput.getText().toString()) && pwdInput.getText().toString().length() == 6) {
                TreeMap<String, String> params = new TreeMap<>();
                // The TreeMap keeps the keys in sorted order, pay_pwd then user_token, when they
                // are handed to postSignedRequest.
                params.put("user_token", BaseApplication.getUserInfo(callback.listener.adapter.context).user_token);
                params.put("pay_pwd", pwdInput.getText().toString());
                ApiClient.postSignedRequest(params, new ApiCallback(callback.listener.adapter.context, PwdCheckBean.class, false, false, false) {
                    @Override
                    public void onSuccess(Object result) {
                        PwdCheckBean pwdCheckBean = (PwdCheckBean) result;
                        // For is_pass "0" the dialog stays open for a retry, and the server's
                        // pay_pwd_count is shown as 剩余N次; for example, 4 gives 剩余4次.
                        if ("0".equals(pwdCheckBean.data.is_pass)) { //密码错误
                            Toast.makeText(callback.listener.adapter.context, "密码错误", Toast.LENGTH_SHORT).show();
                            remainingText.setText(new StringBuilder().append("剩余").append(pwdCheckBean.data.pay_pwd_count).append("次").toString());
                        } else {
                            Intent intent;
                            if ("1".equals(pwdCheckBean.data.is_pass)) { //密码正确
                                dialog.dismiss();
                                intent = new Intent(callback.listener.adapter.context, AddToMarketActivity.class);
                                // The typed password goes along as the code extra and the tapped
                                // collection item as data.
                                intent.putExtra("code", pwdInput.getText().toString());
                                intent.putExtra("data", callback.listener.data);
                            } else {
                                // Any is_pass other than "0", "1" or "2" returns without closing
                                // the dialog or starting anything.
                                if (!"2".equals(pwdCheckBean.data.is_pass)) {
                                    return;
                                }
                                dialog.dismiss();//未设置安全密码
                                Toast.makeText(callback.listener.adapter.context, "请先设置安全密码", Toast.LENGTH_SHORT).show();
                                intent = new Intent(callback.listener.adapter.context, ConfirmCodeActivity.class);
                            }
                            // Reached only for is_pass "1" or "2", and each of those branches has
                            // set intent.
                            callback.listener.adapter.context.startActivity(intent);
                        }
                    }
                }, "https://api.market.example/index.php/market/safe/checkPayPwd");
            } else {
                Toast.makeText(callback.listener.adapter.context, "请先输入6位安全密码", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception thrown while reading input, building the parameters or posting the
            // request ends in the generic retry toast.
            Toast.makeText(callback.listener.adapter.context, "未知错误，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All four references come from PayPwdCountCallback.onSuccess, which creates one of these
     * listeners per dialog it shows.
     */
    public ConsignPwdConfirmListener(SelectSaleAdapter.SaleClickListener.PayPwdCountCallback callback, EditText pwdInput, TextView remainingText, Dialog dialog) {
        this.callback = callback;
        this.pwdInput = pwdInput;
        this.remainingText = remainingText;
        this.dialog = dialog;
    }
}
