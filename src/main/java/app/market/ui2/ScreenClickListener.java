/*
 * Routes clicks from many screens through one listener: kind picks an action, and target is cast
 * to the object that action needs. Most kinds close the screen, open another screen through
 * ActivityNavigator, or swap tab colors and icons. Kinds 4, 7, 10 and 12 build a TreeMap from form
 * fields plus the stored user token and pass it to ApiClient.postSignedRequest with a response
 * callback. Unknown kinds fall to the default, which opens the agreement screen with type 2.
 */
package app.market.ui2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.market.ui.OrderCreatedCallback;
import app.market.ui.BindCardSendCodeCallback;
import app.market.ui.PayPwdSendCodeCallback;
import app.market.ui.UpdateNameCallback;
import app.util.ApiClient;

import com.garlemex.market.activity.AddToMarketActivity;
import com.garlemex.market.activity.AllCollectionActivity;
import com.garlemex.market.activity.BankListActivity;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.activity.ComposeActivity;
import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.activity.MarketDetailsActivity;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.MyInfoActivity;
import com.garlemex.market.activity.MyItemActivity;
import com.garlemex.market.activity.RechargeActivity;
import com.garlemex.market.activity.SelectSaleAllActivity;
import com.garlemex.market.activity.WebActivity;
import com.garlemex.market.activity.YongHuXieYiActivity;
import com.garlemex.market.bean.BaseBean;
import com.garlemex.market.bean.MarketOrderInfoBean;
import com.garlemex.market.bean.NewBindBankCardBean;

import androidx.core.content.ContextCompat;

import navigation.ActivityNavigator;

import java.util.TreeMap;

/** Shared click listener; {@code kind} selects which screen action runs on {@code target}. */
public final class ScreenClickListener implements View.OnClickListener {
    /**
     * Action selector fixed at construction; values 1 to 16 have their own branch, and every other
     * value, including 0 and negatives, takes the default.
     */
    public final int kind;
    /**
     * Must be of the class the chosen kind casts to: a Dialog for kind 5, any Context for the
     * default, and a specific activity otherwise.
     */
    public final Object target;

    /**
     * The parameters come target first, then kind, which is the reverse of the field order.
     */
    public ScreenClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // A target of the wrong type throws ClassCastException at the cast in its branch.
        switch (this.kind) {
            // Kinds 1, 3, 11, 15 and 16 only finish their activity.
            case 1: {
                AddToMarketActivity activity = (AddToMarketActivity) target;
                activity.finish();
                return;
            }
            case 2: {
                AllCollectionActivity activity = (AllCollectionActivity) target;
                // Shows the collection tab. Its label takes the selected color and its indicator
                // and frame become visible. The box label is dimmed, its indicator is set
                // INVISIBLE so it keeps its space, and its frame is set GONE so it takes none.
                TextView textView = (TextView) activity.findViewById(com.garlemex.market.R.id.collectionTv);
                int selectedColor = com.garlemex.market.R.color.fa_title_sel;
                textView.setTextColor(ContextCompat.getColor(activity, selectedColor));
                int unselectedColor = com.garlemex.market.R.color.fa_title_unsel;
                ((TextView) activity.findViewById(com.garlemex.market.R.id.boxTv)).setTextColor(ContextCompat.getColor(activity, unselectedColor));
                ((ImageView) activity.findViewById(com.garlemex.market.R.id.collectionIv)).setVisibility(View.VISIBLE);
                ((ImageView) activity.findViewById(com.garlemex.market.R.id.boxIv)).setVisibility(View.INVISIBLE);
                ((FrameLayout) activity.findViewById(com.garlemex.market.R.id.collectionFl)).setVisibility(View.VISIBLE);
                ((FrameLayout) activity.findViewById(com.garlemex.market.R.id.boxFl)).setVisibility(View.GONE);
                return;
            }
            case 3: {
                BankListActivity activity = (BankListActivity) target;
                activity.finish();
                return;
            }
            // Checks the bank code, then the card number, then the phone number, and stops with a
            // toast at the first one that is empty; only when all three are filled does it try to
            // request a code.
            case 4: {
                BindBankCardActivity activity = (BindBankCardActivity) target;
                String bankNameCode = activity.bankCode;
                if (bankNameCode == null || bankNameCode.length() == 0) {
                    Toast.makeText(activity, "请选择银行名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                int bankCardId = com.garlemex.market.R.id.bankCard;
                String bankCard = ((EditText) activity.findViewById(bankCardId)).getText().toString();
                if (bankCard == null || bankCard.length() == 0) {
                    Toast.makeText(activity, "请输入银行卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
                int bankPhoneId = com.garlemex.market.R.id.bankPhone;
                String bankPhone = ((EditText) activity.findViewById(bankPhoneId)).getText().toString();
                if (bankPhone == null || bankPhone.length() == 0) {
                    Toast.makeText(activity, "请输入银行预留手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (activity.isIntervalElapsed(3000L)) {
                    ((TextView) activity.findViewById(com.garlemex.market.R.id.send_valid)).setEnabled(false);
                    // Reached only when isIntervalElapsed(3000L) is true, so taps it rejects
                    // return with nothing sent. send_valid is disabled before the request, and
                    // this listener never re-enables it.
                    TreeMap params = new TreeMap();
                    String userToken = BaseApplication.getUserInfo(activity).user_token;
                    // TreeMap orders entries by key, so the request receives bank_card,
                    // bank_name_code, bank_tel, user_token in that order whatever the put order.
                    params.put("user_token", userToken);
                    params.put("bank_name_code", activity.bankCode);
                    // The fields are read again here rather than reusing the checked strings; both
                    // reads happen in the same click, so they give the same text.
                    params.put("bank_card", ((EditText) activity.findViewById(bankCardId)).getText().toString());
                    params.put("bank_tel", ((EditText) activity.findViewById(bankPhoneId)).getText().toString());
                    ApiClient.postSignedRequest(params, new BindCardSendCodeCallback(activity, NewBindBankCardBean.class), "https://api.shop.example/index.php/market/Payeasenet/addUserBankLog");
                    return;
                } else {
                    return;
                }
            }
            // Here the target is a Dialog, not an activity, and the click only dismisses it.
            case 5: {
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                return;
            }
            case 6: {
                ComposeActivity activity = (ComposeActivity) target;
                ActivityNavigator.start(activity, SelectSaleAllActivity.class);
                return;
            }
            case 7: {
                ConfirmCodeActivity activity = (ConfirmCodeActivity) target;
                // Uses the same 3000 ms gate as kind 4 but with no field checks: the request
                // carries only user_token, and send_valid stays disabled once sent.
                if (activity.isIntervalElapsed(3000L)) {
                    ((TextView) activity.findViewById(com.garlemex.market.R.id.send_valid)).setEnabled(false);
                    TreeMap params = new TreeMap();
                    String userToken = BaseApplication.getUserInfo(activity).user_token;
                    params.put("user_token", userToken);
                    ApiClient.postSignedRequest(params, new PayPwdSendCodeCallback(activity, BaseBean.class), "https://api.shop.example/index.php/market/safe/sendVaild");
                    return;
                } else {
                    return;
                }
            }
            // Switches the list to price order: the price tab gets the selected color and the time
            // tab the unselected one, and sortType is set to 4 before refreshList is called.
            case 8: {
                GoodsListActivity activity = (GoodsListActivity) target;
                TextView priceTv = (TextView) activity.findViewById(com.garlemex.market.R.id.goodsPrice);
                int selectedColor = com.garlemex.market.R.color.market_tab_sel;
                priceTv.setTextColor(ContextCompat.getColor(activity, selectedColor));
                int unselectedColor = com.garlemex.market.R.color.market_tab_unsel;
                ((TextView) activity.findViewById(com.garlemex.market.R.id.goodsTime)).setTextColor(ContextCompat.getColor(activity, unselectedColor));
                activity.sortType = "4";
                activity.refreshList();
                return;
            }
            case 9: {
                LoginActivity activity = (LoginActivity) target;
                // Opens the agreement screen with extra type 1; the default branch opens the same
                // screen with type 2.
                ActivityNavigator.startWithExtra(activity, YongHuXieYiActivity.class, "type", "1");
                return;
            }
            case 10: {
                MarketDetailsActivity activity = (MarketDetailsActivity) target;
                // Any exception while reading the user info or posting is swallowed, so the tap
                // then ends with no message.
                try {
                    TreeMap params = new TreeMap();
                    String userToken = BaseApplication.getUserInfo(activity).user_token;
                    params.put("user_token", userToken);
                    params.put("market_order_id_no", activity.marketOrderIdNo);
                    ApiClient.postSignedRequest(params, new OrderCreatedCallback(activity, MarketOrderInfoBean.class), "https://api.shop.example/index.php/market/buyorder/addBuyOrder");
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            case 11: {
                MyAccountActivity activity = (MyAccountActivity) target;
                activity.finish();
                return;
            }
            case 12: {
                MyInfoActivity activity = (MyInfoActivity) target;
                // Unlike kind 10, a failure is only printed, and the screen finishes whether or
                // not the request was posted.
                try {
                    TreeMap params = new TreeMap();
                    String userToken = BaseApplication.getUserInfo(activity).user_token;
                    params.put("user_token", userToken);
                    params.put("user_name", ((EditText) activity.findViewById(com.garlemex.market.R.id.nameEt)).getText().toString());
                    ApiClient.postSignedRequest(params, new UpdateNameCallback(activity, BaseBean.class), "https://api.shop.example/index.php/market/user/upMyName");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.finish();
                return;
            }
            case 13: {
                MyItemActivity activity = (MyItemActivity) target;
                int addressId = com.garlemex.market.R.id.detailsAddress;
                // Copies whatever detailsAddress shows at the moment of the click.
                ActivityNavigator.copyText(activity, ((TextView) activity.findViewById(addressId)).getText().toString());
                return;
            }
            case 14: {
                RechargeActivity activity = (RechargeActivity) target;
                ((ImageView) activity.findViewById(com.garlemex.market.R.id.bankPayIv)).setImageResource(com.garlemex.market.R.mipmap.pay_sel);
                ((ImageView) activity.findViewById(com.garlemex.market.R.id.alipayIv)).setImageResource(com.garlemex.market.R.mipmap.pay_unsel);
                // Marks bank payment as chosen: its icon shows pay_sel, the alipay icon shows
                // pay_unsel, and payType becomes 1.
                activity.payType = "1";
                return;
            }
            case 15: {
                SelectSaleAllActivity activity = (SelectSaleAllActivity) target;
                activity.finish();
                return;
            }
            case 16: {
                WebActivity activity = (WebActivity) target;
                activity.finish();
                return;
            }
            default: {
                // Only a Context is needed here, so any screen can use the default; kind 0 and
                // every kind above 16 land here.
                Context context = (Context) target;
                ActivityNavigator.startWithExtra(context, YongHuXieYiActivity.class, "type", "2");
                return;
            }
        }
    }
}
