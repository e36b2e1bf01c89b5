/*
 * Confirms a recharge payment from the code dialog. On click it gathers the user token, the order
 * number and out-trade number from the earlier payment response, and the code typed into the
 * dialog. It then posts them as a signed request, and PaySuccessCallback gets the reply along with
 * the same dialog.
 */
package app.market.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.RechargeActivity;
import com.garlemex.market.bean.BaseBean;
import com.garlemex.market.bean.PayPayeasenetBean;

import java.util.TreeMap;

import app.util.ApiClient;
import kotlin.jvm.internal.Ref;

public final class PayConfirmClickListener implements View.OnClickListener {
    public final RechargeActivity activity;

    public final PayPayeasenetBean bean;
    /**
     * Holds the dialog's EditText through a holder, so the field is read at click time. By then
     * element must be an EditText, or the cast fails.
     */
    public final Ref.ObjectRef codeField;

    public final Dialog dialog;

    public PayConfirmClickListener(RechargeActivity activity, PayPayeasenetBean bean, Ref.ObjectRef codeField, Dialog dialog) {
        this.activity = activity;
        this.bean = bean;
        this.codeField = codeField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        RechargeActivity rechargeActivity = activity;
        PayPayeasenetBean bean = this.bean;
        Ref.ObjectRef codeField = this.codeField;
        Dialog dialog = this.dialog;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_token", BaseApplication.getUserInfo(rechargeActivity).user_token);
        String orderNo = bean.data.order_no;
        params.put("order_no", orderNo);
        String outTradeNo = bean.data.out_trade_no;
        params.put("out_trade_no", outTradeNo);
        // The code is sent as typed, empty or not, because no check runs here.
        params.put("bank_tel_code", ((EditText) codeField.element).getText().toString());
        ApiClient.postSignedRequest(params, new PaySuccessCallback(rechargeActivity, dialog, BaseBean.class), "https://api.example/index.php/market/Payeasenet/surePayeasenetOrder");
    }
}
