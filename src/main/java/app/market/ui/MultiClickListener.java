/*
 * One click handler shared by many screens. Each constructor stores that screen's activity as
 * target together with an action code, and onClick casts target to the activity the action
 * expects. Action 0 opens the consignment confirm dialog, 1 switches the collection screen to its
 * boxes tab, and 2 and 3 check input and post signed requests. Action 4 sorts the goods list by
 * time, and the other actions navigate, copy text or finish a screen. A code paired with the wrong
 * activity throws ClassCastException on the first tap, so callers must match the two.
 */
package app.market.ui;

import android.view.Gravity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garlemex.market.R;
import com.garlemex.market.activity.AddToMarketActivity;
import com.garlemex.market.activity.AllCollectionActivity;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.activity.IdVerifyActivity;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.activity.MarketDetailsActivity;
import com.garlemex.market.activity.MoreAccountActivity;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.MyInfoActivity;
import com.garlemex.market.activity.PayOrderActivity;
import com.garlemex.market.activity.SuggestActivity;
import com.garlemex.market.activity.YongHuXieYiActivity;
import com.garlemex.market.bean.BaseBean;

import java.util.TreeMap;

import app.util.ApiClient;
import app.market.ui2.FormClickListener;
import app.market.ui2.PageClickListener;
import navigation.ActivityNavigator;
import kotlin.jvm.internal.Ref;
import androidx.core.content.ContextCompat;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Stored as Object so that one field can hold any supported activity. Its real type is set by
     * the constructor used and must fit the action.
     */
    public final Object target;

    // Selects which screen's handler runs; target is that screen's activity.
    public final int action;

    /**
     * The constructors differ only in parameter type, so the screen is picked at compile time. The
     * action value is never checked against that screen.
     */
    public MultiClickListener(AddToMarketActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    public MultiClickListener(AllCollectionActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    public MultiClickListener(BindBankCardActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    public MultiClickListener(ConfirmCodeActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    public MultiClickListener(GoodsListActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    public MultiClickListener(LoginActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    public MultiClickListener(MarketDetailsActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    public MultiClickListener(MyAccountActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    public MultiClickListener(MyInfoActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    public MultiClickListener(PayOrderActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    public MultiClickListener(SuggestActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    public MultiClickListener(YongHuXieYiActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Action 0: the consignment price must not be empty before a confirm dialog is
                // built; an empty field shows only a toast.
                AddToMarketActivity addToMarketActivity = (AddToMarketActivity) target;

                // The amount field is read twice, once here for the check and again below for the
                // prompt text.
                CharSequence text = ((EditText) addToMarketActivity.findViewById(R.id.moneyEt)).getText();
                if (text == null || text.length() == 0) {
                    Toast.makeText(addToMarketActivity, "请输入寄售金额", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is kept in a Ref.ObjectRef holder, and that holder, not the
                    // Dialog itself, is what PageClickListener receives.
                    Ref.ObjectRef dialog = new Ref.ObjectRef<>();
                    dialog.element = new Dialog(addToMarketActivity, R.style.NormalDialogStyle);
                    View view = View.inflate(addToMarketActivity, R.layout.dialog_confirm_market, null);
                    TextView confirmTips = view.findViewById(R.id.confirmTips);
                    TextView cancel = view.findViewById(R.id.dialogCancel);
                    TextView ok = view.findViewById(R.id.dialogOk);
                    // The prompt repeats the typed amount, so an input of 100 asks the user to
                    // confirm consigning at ¥100.
                    confirmTips.setText("您确认以¥" + ((EditText) addToMarketActivity.findViewById(R.id.moneyEt)).getText().toString() + "寄售藏品吗？");
                    // Cancel uses PageClickListener action 2 with the dialog holder, and OK uses
                    // FormClickListener action 3 with the activity.
                    cancel.setOnClickListener(new PageClickListener(dialog, 2));
                    ok.setOnClickListener(new FormClickListener(addToMarketActivity, 3));
                    ((Dialog) dialog.element).setContentView(view);
                    ((Dialog) dialog.element).setCanceledOnTouchOutside(true);
                    // Layout params are changed after setContentView and before show, so the
                    // dialog is full width and centred from its first display.
                    Window window = ((Dialog) dialog.element).getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    // The dialog fills the width, wraps its height and sits centred.
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                    window.setAttributes(params);
                    ((Dialog) dialog.element).show();
                }
                break;
            case 1:
                // Action 1: recolours the two tab labels, swaps the indicator images and shows the
                // boxes container in place of the collection container.
                AllCollectionActivity allCollectionActivity = (AllCollectionActivity) target;

                ((TextView) allCollectionActivity.findViewById(R.id.collectionTv)).setTextColor(ContextCompat.getColor(allCollectionActivity, R.color.fa_title_unsel));
                ((TextView) allCollectionActivity.findViewById(R.id.boxTv)).setTextColor(ContextCompat.getColor(allCollectionActivity, R.color.fa_title_sel));
                allCollectionActivity.findViewById(R.id.collectionIv).setVisibility(View.INVISIBLE);
                allCollectionActivity.findViewById(R.id.boxIv).setVisibility(View.VISIBLE);
                allCollectionActivity.findViewById(R.id.collectionFl).setVisibility(View.GONE);
                allCollectionActivity.findViewById(R.id.boxFl).setVisibility(View.VISIBLE);
                // Boxes load only the first time this tab opens; clearing isFirstIn stops a reload
                // on later taps.
                if (allCollectionActivity.isFirstIn) {
                    allCollectionActivity.isFirstIn = false;
                    allCollectionActivity.refreshBoxes();
                }
                break;
            case 2:
                BindBankCardActivity bindBankCardActivity = (BindBankCardActivity) target;

                // Action 2 goes on only when the activity's isIntervalElapsed check with 3000 ms
                // passes; otherwise the tap is dropped silently.
                if (bindBankCardActivity.isIntervalElapsed(3000L)) {
                    String bankLogId = bindBankCardActivity.bankLogId;
                    // With no bank log id (no code sent yet) the tap does nothing, and no toast is shown.
                    if (!(bankLogId == null || bankLogId.length() == 0)) {
                        // An empty code field shows a toast and sends nothing.
                        if (((EditText) bindBankCardActivity.findViewById(R.id.code)).getText().toString() == null || ((EditText) bindBankCardActivity.findViewById(R.id.code)).getText().toString().length() == 0) {
                            Toast.makeText(bindBankCardActivity, "请填写验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            // A TreeMap hands the parameters to postSignedRequest in sorted key
                            // order.
                            TreeMap<String, String> params = new TreeMap<>();
                            // The request sends the user's token, the bank log id and the SMS code
                            // typed by the user.
                            params.put("user_token", BaseApplication.getUserInfo(bindBankCardActivity).user_token);
                            params.put("user_bank_log_id_no", bindBankCardActivity.bankLogId);
                            params.put("bank_tel_code", ((EditText) bindBankCardActivity.findViewById(R.id.code)).getText().toString());
                            // BindCardCallback handles the reply.
                            ApiClient.postSignedRequest(params, new BindCardCallback(bindBankCardActivity, BaseBean.class), "https://api.example/index.php/market/Payeasenet/addUserBank");
                        }
                    }
                }
                break;
            case 3:
                ConfirmCodeActivity confirmCodeActivity = (ConfirmCodeActivity) target;

                // Action 3 uses the same 3000 ms guard before it checks the two password fields.
                if (confirmCodeActivity.isIntervalElapsed(3000L)) {
                    // Each password field must hold exactly 6 characters. With a 5-character first
                    // field, the first toast shows and the second field is not checked.
                    if (((EditText) confirmCodeActivity.findViewById(R.id.confirmCodeEt)).getText().toString() == null || ((EditText) confirmCodeActivity.findViewById(R.id.confirmCodeEt)).getText().toString().length() == 0 || ((EditText) confirmCodeActivity.findViewById(R.id.confirmCodeEt)).getText().length() != 6) {
                        Toast.makeText(confirmCodeActivity, "请输入6位安全密码", Toast.LENGTH_SHORT).show();
                    } else if (((EditText) confirmCodeActivity.findViewById(R.id.confirmCodeEt2)).getText().toString() == null || ((EditText) confirmCodeActivity.findViewById(R.id.confirmCodeEt2)).getText().toString().length() == 0 || ((EditText) confirmCodeActivity.findViewById(R.id.confirmCodeEt2)).getText().length() != 6) {
                        Toast.makeText(confirmCodeActivity, "请确认6位安全密码", Toast.LENGTH_SHORT).show();
                    } else {
                        // The request carries the token, both passwords and the code field. Only
                        // the passwords are checked, so the code is sent even when it is empty.
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("user_token", BaseApplication.getUserInfo(confirmCodeActivity).user_token);
                        params.put("pay_pwd", ((EditText) confirmCodeActivity.findViewById(R.id.confirmCodeEt)).getText().toString());
                        params.put("pay_pwd1", ((EditText) confirmCodeActivity.findViewById(R.id.confirmCodeEt2)).getText().toString());
                        params.put("code", ((EditText) confirmCodeActivity.findViewById(R.id.code)).getText().toString());
                        // SetPayPwdCallback handles the reply.
                        ApiClient.postSignedRequest(params, new SetPayPwdCallback(confirmCodeActivity, BaseBean.class), "https://api.example/index.php/market/safe/savePayPwd");
                    }
                }
                break;
            case 4:
                GoodsListActivity goodsListActivity = (GoodsListActivity) target;

                ((TextView) goodsListActivity.findViewById(R.id.goodsTime)).setTextColor(ContextCompat.getColor(goodsListActivity, R.color.market_tab_sel));
                ((TextView) goodsListActivity.findViewById(R.id.goodsPrice)).setTextColor(ContextCompat.getColor(goodsListActivity, R.color.market_tab_unsel));
                // Action 4 highlights the time tab, dims the price tab, sets sortType to "0" and
                // reloads the list.
                goodsListActivity.sortType = "0";
                goodsListActivity.refreshList();
                break;

            case 5:
                LoginActivity loginActivity = (LoginActivity) target;

                // Action 5 opens YongHuXieYiActivity with the extra type set to "2".
                ActivityNavigator.startWithExtra(loginActivity, YongHuXieYiActivity.class, "type", "2");
                break;
            case 6:
                MarketDetailsActivity marketDetailsActivity = (MarketDetailsActivity) target;

                // Action 6 copies the series text shown on the details screen.
                ActivityNavigator.copyText(marketDetailsActivity, ((TextView) marketDetailsActivity.findViewById(R.id.detailsSeries)).getText().toString());
                break;
            case 7:
                MyAccountActivity myAccountActivity = (MyAccountActivity) target;

                // Actions 7 and 8 open MoreAccountActivity and IdVerifyActivity.
                ActivityNavigator.start(myAccountActivity, MoreAccountActivity.class);
                break;
            case 8:
                MyInfoActivity myInfoActivity = (MyInfoActivity) target;

                ActivityNavigator.start(myInfoActivity, IdVerifyActivity.class);
                break;
            case 9:
                PayOrderActivity payOrderActivity = (PayOrderActivity) target;

                payOrderActivity.finish();
                break;
            case 10:
                SuggestActivity suggestActivity = (SuggestActivity) target;

                suggestActivity.finish();
                break;

            // Any code above 10 falls through to here, so it needs a YongHuXieYiActivity target,
            // like actions 9 and 10 it finishes the screen.
            default:
                YongHuXieYiActivity yongHuXieYiActivity = (YongHuXieYiActivity) target;

                yongHuXieYiActivity.finish();
                break;
        }
    }
}
