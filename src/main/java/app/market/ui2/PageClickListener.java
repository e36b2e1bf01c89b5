/*
 * Dispatches a tap to the branch for actionId. Most branches close the held activity, dismiss a
 * dialog, open a screen or copy text. The send-code, pay-password count, recharge and feedback
 * branches put fields in a TreeMap and post it through ApiClient with a callback for the reply. In
 * the send-code and recharge branches a failed check stops before anything is sent.
 */
package app.market.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garlemex.market.R;
import com.garlemex.market.activity.AllCollectionActivity;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.CashOutActivity;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.activity.MarketDetailsActivity;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.MyBuyOrderActivity;
import com.garlemex.market.activity.MyItemActivity;
import com.garlemex.market.activity.MySaleActivity;
import com.garlemex.market.activity.MySaleOrderActivity;
import com.garlemex.market.activity.PayOrderActivity;
import com.garlemex.market.activity.RechargeActivity;
import com.garlemex.market.activity.SelectSaleActivity;
import com.garlemex.market.activity.SuggestActivity;
import com.garlemex.market.bean.AddPayeasenetBean;
import com.garlemex.market.bean.BaseBean;
import com.garlemex.market.bean.PwdCountBean;

import java.util.TreeMap;

import app.util.ApiClient;
import app.market.ui.AddPayOrderCallback;
import app.market.ui.PwdCountDialogCallback;
import app.market.ui.LoginSendCodeCallback;
import app.market.ui.SuggestSubmitCallback;
import kotlin.jvm.internal.Ref;
import navigation.ActivityNavigator;

/**
 * One click listener shared by many screens; actionId picks the branch and target must be the type
 * that branch casts it to, or onClick throws ClassCastException. Ids 2 to 15 are explicit and any
 * other id falls to the feedback branch, which expects a SuggestActivity.
 */
public final class PageClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it never changes after construction.
     */
    public final int actionId;
    /**
     * Its runtime type must match the cast in the chosen branch.
     */
    public final Object target;

    public PageClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int valid = 1;
        Activity finishing;
        switch(actionId) {
            case 2:
                // The target is a Kotlin Ref.ObjectRef box, and element is read at tap time, so
                // the dialog dismissed is whichever one the box holds at that moment.
                Ref.ObjectRef dialogHolder = (Ref.ObjectRef) this.target;
                ((Dialog) dialogHolder.element).dismiss();
                return;
            case 3:
                AllCollectionActivity allCollectionActivity = (AllCollectionActivity) this.target;
                // mDialog must already be set when the tap arrives.
                allCollectionActivity.mDialog.dismiss();
                return;
            case 4:
                finishing = (CashOutActivity) this.target;
                finishing.finish();
                return;
            case 5:
                finishing = (GoodsListActivity) this.target;
                finishing.finish();
                return;
            case 6:
                LoginActivity loginActivity = (LoginActivity) this.target;
                String phone = ((EditText) loginActivity.findViewById(R.id.phone)).getText().toString();
                if (phone == null || phone.length() == 0) {
                    Toast.makeText(loginActivity, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (loginActivity.isIntervalElapsed(3000L)) {
                    ((TextView) loginActivity.findViewById(R.id.send_valid)).setEnabled(false);
                    TreeMap codeParams = new TreeMap();
                    codeParams.put("user_tel", ((EditText) loginActivity.findViewById(R.id.phone)).getText().toString());
                    ApiClient.postSignedRequest(codeParams, new LoginSendCodeCallback(loginActivity, BaseBean.class), "https://api.shop.example/index.php/market/login/sendVaild");
                }

                return;
            case 7:
                MarketDetailsActivity targetActivity = (MarketDetailsActivity) this.target;
                // Copies whatever text the detailsAddress view shows at tap time.
                ActivityNavigator.copyText(targetActivity, ((TextView) targetActivity.findViewById(R.id.detailsAddress)).getText().toString());
                return;
            case 8:
                ActivityNavigator.start((MyAccountActivity) this.target, RechargeActivity.class);
                return;
            case 9:
                finishing = (MyBuyOrderActivity) this.target;
                finishing.finish();
                return;
            case 10:
                finishing = (MyItemActivity) this.target;
                finishing.finish();
                return;
            case 11:
                finishing = (MySaleActivity) this.target;
                finishing.finish();
                return;
            case 12:
                finishing = (MySaleOrderActivity) this.target;
                finishing.finish();
                return;
            case 13:
                PayOrderActivity payOrderActivity = (PayOrderActivity) this.target;
                // The try covers both reading the user token and posting, so any exception there
                // shows the generic error toast instead.
                try {
                    TreeMap pwdParams = new TreeMap();
                    pwdParams.put("user_token", BaseApplication.getUserInfo(payOrderActivity).user_token);
                    ApiClient.postSignedRequest(pwdParams, new PwdCountDialogCallback(payOrderActivity, PwdCountBean.class), "https://api.shop.example/index.php/market/safe/getPayPwdCount");
                } catch (Exception e) {
                    Toast.makeText(payOrderActivity, "未知错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                return;
            case 14:
                RechargeActivity rechargeActivity = (RechargeActivity) this.target;
                // payType holds the chosen payment type; empty or null means none was picked, and
                // nothing is sent.
                String payType = rechargeActivity.payType;
                if (payType == null || payType.length() == 0) {
                    Toast.makeText(rechargeActivity, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    String amount = ((EditText) rechargeActivity.findViewById(R.id.rechargeEt)).getText().toString();
                    try {
                        // parseInt accepts only whole numbers: "50" passes, "0" and "-5" stop with
                        // no toast, and "12.5" or an empty field throw and show the toast.
                        if (Integer.parseInt(amount) <= 0) {
                            valid = 0;
                        }
                    } catch (Exception e) {
                        Toast.makeText(rechargeActivity, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                        valid = 0;
                    }

                    if (valid != 0) {
                        TreeMap orderParams = new TreeMap();
                        orderParams.put("user_token", BaseApplication.getUserInfo(rechargeActivity).user_token);
                        // The raw field text is sent, so "050" goes out as typed rather than as
                        // 50.
                        orderParams.put("order_price", ((EditText) rechargeActivity.findViewById(R.id.rechargeEt)).getText().toString());
                        ApiClient.postSignedRequest(orderParams, new AddPayOrderCallback(rechargeActivity, AddPayeasenetBean.class), "https://api.shop.example/index.php/market/Payeasenet/addPayeasenetOrder");
                    }
                }

                return;
            case 15:
                finishing = (SelectSaleActivity) this.target;
                finishing.finish();
                return;
            default:
                // The thanks toast and finish() run right after posting, without waiting for
                // SuggestSubmitCallback, and the feedback text is posted even when it is empty.
                SuggestActivity suggestActivity = (SuggestActivity) this.target;
                TreeMap feedbackParams = new TreeMap();
                feedbackParams.put("user_token", BaseApplication.getUserInfo(suggestActivity).user_token);
                feedbackParams.put("feed_back", ((EditText) suggestActivity.findViewById(R.id.suggestEt)).getText().toString());
                ApiClient.postSignedRequest(feedbackParams, new SuggestSubmitCallback(suggestActivity, BaseBean.class), "https://api.shop.example/index.php/market/system/addFeedback");
                Toast.makeText(suggestActivity, "感谢您的意见", Toast.LENGTH_SHORT).show();
                suggestActivity.finish();
                return;
        }
    }
}
