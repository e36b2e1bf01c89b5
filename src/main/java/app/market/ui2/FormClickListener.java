/*
 * Runs the action fixed at construction when a view is tapped. Most ids close the held screen or
 * open another one through ActivityNavigator. The sale-listing, cash-out, login and cancel-order
 * ids read form fields or activity fields and post a signed request through ApiClient, and the
 * callback handles the reply. The listener keeps no state of its own beyond its two final fields;
 * the login branch reads and writes lastClickTime on the activity itself.
 */
package app.market.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.garlemex.market.R;
import com.garlemex.market.activity.AddToMarketActivity;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.activity.BindBankCardInfoActivity;
import com.garlemex.market.activity.CashOutActivity;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.activity.IdVerifyActivity;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.activity.MoreAccountActivity;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.MyItemActivity;
import com.garlemex.market.activity.MySaleActivity;
import com.garlemex.market.activity.PayOrderActivity;
import com.garlemex.market.activity.SelectSaleAllActivity;
import com.garlemex.market.activity.SingleCollectionActivity;
import com.garlemex.market.activity.ToServiceActivity;
import com.garlemex.market.activity.VerifyActivity;
import com.garlemex.market.bean.BaseBean;
import com.garlemex.market.bean.LoginBean;
import com.garlemex.market.bean.MyMarketCollectionBean;

import java.util.TreeMap;

import app.util.ApiClient;
import app.market.MarketFragment;
import app.market.ui.AddToMarketCallback;
import app.market.ui.CancelOrderCallback;
import app.market.ui.CashOutCallback;
import app.market.ui.LoginSuccessCallback;
import navigation.ActivityNavigator;

/**
 * Second shared click listener; actionId picks the branch and target must match that branch's
 * cast. Ids 3 to 17 are explicit and any other id falls to the MarketFragment branch.
 */
public final class FormClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick; fixed for the life of the listener.
     */
    public final int actionId;
    /**
     * Held as Object so one listener class can serve every screen; it is a strong reference to
     * that screen, fragment or dialog for as long as the listener is kept.
     */
    public final Object target;

    public FormClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Starts at 1 and is cleared by a failed check; case 7 also reuses its value 1 as the
        // "panel is visible" marker.
        int valid = 1;
        // Shared by the branches that only finish their activity.
        Activity finishing;
        switch(actionId) {
            case 3:
                AddToMarketActivity addToMarketActivity = (AddToMarketActivity) this.target;
                try {
                    // parseDouble throws on empty or non-numeric text, so "abc" ends in the catch,
                    // while "100000.5" passes parsing but is over the limit and is rejected with a
                    // toast.
                    if (Double.parseDouble(((EditText) addToMarketActivity.findViewById(R.id.moneyEt)).getText().toString()) > 100000.0) {
                        Toast.makeText(addToMarketActivity, "请输入小于100000元金额", Toast.LENGTH_SHORT).show();
                        valid = 0;
                    }
                } catch (Exception e) {
                    // A parse failure blocks the request with no toast.
                    valid = 0;
                }

                if (valid != 0) {
                    // TreeMap keeps the parameters ordered by key when they are handed to
                    // postSignedRequest.
                    TreeMap saleParams = new TreeMap();
                    saleParams.put("user_token", BaseApplication.getUserInfo(addToMarketActivity).user_token);
                    saleParams.put("pay_pwd", addToMarketActivity.getPayPassword());
                    MyMarketCollectionBean.Data data = addToMarketActivity.data;
                    saleParams.put("user_good_id_no", data.user_good_id_no);
                    // The price is read again as raw text rather than the parsed double, so "5.50"
                    // is sent exactly as typed.
                    saleParams.put("good_price", ((EditText) addToMarketActivity.findViewById(R.id.moneyEt)).getText().toString());
                    // The reply is handed to AddToMarketCallback together with BaseBean as the
                    // response type.
                    ApiClient.postSignedRequest(saleParams, new AddToMarketCallback(addToMarketActivity, BaseBean.class), "https://api.shop.example/index.php/market/saleorder/addMarketOrder");
                }

                return;
            case 4:
                finishing = (BindBankCardActivity) this.target;
                finishing.finish();
                return;
            case 5:
                finishing = (BindBankCardInfoActivity) this.target;
                finishing.finish();
                return;
            case 6:
                CashOutActivity cashOutActivity = (CashOutActivity) this.target;
                String cash = ((EditText) cashOutActivity.findViewById(R.id.cashOutEt)).getText().toString();
                // Only emptiness is checked here; the amount is not parsed, so any non-empty text
                // is posted.
                if (cash == null || cash.length() == 0) {
                    Toast.makeText(cashOutActivity, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                } else {
                    TreeMap cashParams = new TreeMap();
                    cashParams.put("user_token", BaseApplication.getUserInfo(cashOutActivity).user_token);
                    cashParams.put("cash_out_cash", ((EditText) cashOutActivity.findViewById(R.id.cashOutEt)).getText().toString());
                    // CashOutCallback receives the reply, with BaseBean as the response type.
                    ApiClient.postSignedRequest(cashParams, new CashOutCallback(cashOutActivity, BaseBean.class), "https://api.shop.example/index.php/market/Payeasenet/addCashOut");
                }

                return;
            case 7:
                GoodsListActivity goodsListActivity = (GoodsListActivity) this.target;
                View sortView = goodsListActivity.findViewById(R.id.goodsSort);
                // Each click toggles the sort panel between shown and hidden.
                int visible = sortView.getVisibility() != View.VISIBLE ? 0 : valid;
                View sortViewToToggle = goodsListActivity.findViewById(R.id.goodsSort);
                // visible is 1 only when the panel was VISIBLE, so VISIBLE becomes GONE, and both
                // GONE and INVISIBLE become VISIBLE.
                if (visible != 0) {
                    sortViewToToggle.setVisibility(View.GONE);
                } else {
                    sortViewToToggle.setVisibility(View.VISIBLE);
                }

                return;
            case 8:
                finishing = (IdVerifyActivity) this.target;
                finishing.finish();
                return;
            case 9:
                LoginActivity loginActivity = (LoginActivity) this.target;
                int agreed;
                // The agreement checkbox is checked first; while it is unticked, the tap does not
                // touch lastClickTime.
                if (((CheckBox) loginActivity.findViewById(R.id.checkbox)).isChecked()) {
                    agreed = 1;
                } else {
                    Toast.makeText(loginActivity, "请同意用户协议和隐私政策！", Toast.LENGTH_SHORT).show();
                    agreed = 0;
                }

                if (agreed != 0) {
                    // Ignores taps within one second of the previous one
                    long elapsed = System.currentTimeMillis() - loginActivity.lastClickTime;
                    // The timestamp is updated even for rejected taps, so taps at 0, 600 and 1200
                    // ms only let the first through, because each later tap measures 600 ms from
                    // the tap before it.
                    loginActivity.lastClickTime = System.currentTimeMillis();
                    if (elapsed >= 1000L) {
                        String phone = ((EditText) loginActivity.findViewById(R.id.phone)).getText().toString();
                        String message;
                        if (phone == null || phone.length() == 0) {
                            message = "请输入手机号码";
                        } else {
                            String code = ((EditText) loginActivity.findViewById(R.id.code)).getText().toString();
                            // A verification code is required, but invite_code is sent even when
                            // that field is empty.
                            if (code != null && code.length() != 0) {
                                TreeMap loginParams = new TreeMap();
                                loginParams.put("user_tel", ((EditText) loginActivity.findViewById(R.id.phone)).getText().toString());
                                loginParams.put("code", ((EditText) loginActivity.findViewById(R.id.code)).getText().toString());
                                loginParams.put("invite_code", ((EditText) loginActivity.findViewById(R.id.invitecode)).getText().toString());
                                ApiClient.postSignedRequest(loginParams, new LoginSuccessCallback(loginActivity, LoginBean.class), "https://api.shop.example/index.php/market/login/login");
                                // Returning here skips the shared toast below.
                                return;
                            }

                            message = "请输入验证码";
                        }

                        // A single toast covers both a missing phone number and a missing code.
                        Toast.makeText(loginActivity, message, Toast.LENGTH_SHORT).show();
                    }
                }

                return;
            case 10:
                finishing = (MoreAccountActivity) this.target;
                finishing.finish();
                return;
            case 11:
                MyAccountActivity myAccountActivity = (MyAccountActivity) this.target;
                // Opens the cash-out screen from the account screen.
                ActivityNavigator.start(myAccountActivity, CashOutActivity.class);
                return;
            case 12:
                MyItemActivity myItemActivity = (MyItemActivity) this.target;
                // Passes the activity's itemId under the extra key "itemId".
                ActivityNavigator.startWithExtra(myItemActivity, VerifyActivity.class, "itemId", myItemActivity.itemId);
                return;
            case 13:
                MySaleActivity mySaleActivity = (MySaleActivity) this.target;
                ActivityNavigator.start(mySaleActivity, SelectSaleAllActivity.class);
                return;
            case 14:
                PayOrderActivity payOrderActivity = (PayOrderActivity) this.target;
                TreeMap cancelParams = new TreeMap();
                cancelParams.put("user_token", BaseApplication.getUserInfo(payOrderActivity).user_token);
                // The activity's orderId is sent as the order to cancel.
                cancelParams.put("market_buy_order_id_no", payOrderActivity.orderId);
                ApiClient.postSignedRequest(cancelParams, new CancelOrderCallback(payOrderActivity, BaseBean.class), "https://api.shop.example/index.php/market/buyorder/cancelBuyOrder");
                return;
            case 15:
                // This branch expects the dialog itself as its target, not an activity.
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
            case 16:
                finishing = (SingleCollectionActivity) this.target;
                finishing.finish();
                return;
            case 17:
                finishing = (ToServiceActivity) this.target;
                finishing.finish();
                return;
            default:
                MarketFragment marketFragment = (MarketFragment) this.target;
                // Navigation happens only when checkLoggedIn reports a logged-in user.
                if (marketFragment.checkLoggedIn()) {
                    // requireContext throws IllegalStateException if the fragment is not attached
                    // when the tap arrives.
                    Context context = marketFragment.requireContext();
                    ActivityNavigator.start(context, MySaleActivity.class);
                }

                return;
        }
    }
}
