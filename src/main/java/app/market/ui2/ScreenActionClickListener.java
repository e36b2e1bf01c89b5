/*
 * One click listener shared by many screens: the action number chooses both the behaviour and the
 * type the target is cast to, so a mismatched target throws ClassCastException on click. Actions
 * 1, 4, 5, 7 and 11 finish an activity, and 10 dismisses a dialog. Action 2 opens the bank list
 * for a result, and 3 and 8 build and show dialogs. Action 6 validates identity fields and posts a
 * signed request, 9 copies text, and 12 opens the goods list after a login check. Each case
 * returns straight after its work, so no case falls into the next.
 */
package app.market.ui2;

import android.view.Gravity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garlemex.market.R;
import com.garlemex.market.activity.AboutUsActivity;
import com.garlemex.market.activity.BankListActivity;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.activity.BindBankCardInfoActivity;
import com.garlemex.market.activity.ComposeActivity;
import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.activity.IdVerifyActivity;
import com.garlemex.market.activity.MarketDetailsActivity;
import com.garlemex.market.activity.MoreAccountActivity;
import com.garlemex.market.activity.MyItemActivity;
import com.garlemex.market.activity.VerifyActivity;
import com.garlemex.market.activity.YongHuXieYiActivity;
import com.garlemex.market.bean.BaseBean;

import java.util.TreeMap;

import app.util.ApiClient;
import navigation.ActivityNavigator;
import app.market.ui.IdVerifyCallback;
import app.market.ui.MultiActionClickListener;
import app.market.ui.PayloadClickListener;
import app.market.ui.ScreenOptionClickListener;
import app.market.MarketFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ScreenActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Actions 1 to 12 each expect their own target type. Any other value falls through to
        // default, which treats the target as a Context.
        switch (this.action) {
            case 1:
                AboutUsActivity aboutUsActivity = (AboutUsActivity) this.target;
                // This check throws if the target is null, before the activity is used.
                Intrinsics.checkNotNullParameter(aboutUsActivity, "this$0");
                aboutUsActivity.finish();
                return;
            case 2:
                BindBankCardActivity bindBankCardActivity = (BindBankCardActivity) this.target;
                Intrinsics.checkNotNullParameter(bindBankCardActivity, "this$0");
                Intent intent = new Intent(bindBankCardActivity, BankListActivity.class);
                // Launching through the activity's resultLauncher delivers the chosen bank back to
                // that activity's registered callback.
                bindBankCardActivity.resultLauncher.launch(intent);
                return;
            case 3:
                BindBankCardInfoActivity bindBankCardInfoActivity = (BindBankCardInfoActivity) this.target;
                Intrinsics.checkNotNullParameter(bindBankCardInfoActivity, "this$0");
                // Any exception while building or showing this dialog is printed and logged, and
                // the dialog is then not shown.
                try {
                    final Dialog dialog = new Dialog(bindBankCardInfoActivity, R.style.NormalDialogStyle);
                    View contentView = View.inflate(bindBankCardInfoActivity, R.layout.dialog_delbank, null);
                    TextView dialogCancel = (TextView) contentView.findViewById(R.id.dialogCancel);
                    TextView dialogOk = (TextView) contentView.findViewById(R.id.dialogOk);
                    // Cancel is handled by ScreenClickListener action 5, and confirm by
                    // PayloadClickListener action 0, which holds both the activity and the dialog.
                    dialogCancel.setOnClickListener(new ScreenClickListener(dialog, 5));
                    dialogOk.setOnClickListener(new PayloadClickListener(bindBankCardInfoActivity, dialog, 0));
                    dialog.setContentView(contentView);
                    dialog.setCanceledOnTouchOutside(true);
                    Window window = dialog.getWindow();
                    // This throws if the dialog has no window. Here the catch below absorbs it,
                    // but the same check in action 8 is not caught.
                    Intrinsics.checkNotNull(window);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // The dialog fills the width, wraps its content height and is centred.
                    // Tapping outside it cancels it.
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    attributes.gravity = Gravity.CENTER;
                    window.setAttributes(attributes);
                    dialog.show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    ActivityNavigator.log(Intrinsics.stringPlus("error : ", e.getMessage()), null, 2);
                    return;
                }
            case 4:
                ComposeActivity composeActivity = (ComposeActivity) this.target;
                Intrinsics.checkNotNullParameter(composeActivity, "this$0");
                composeActivity.finish();
                return;
            case 5:
                ConfirmCodeActivity confirmCodeActivity = (ConfirmCodeActivity) this.target;
                Intrinsics.checkNotNullParameter(confirmCodeActivity, "this$0");
                confirmCodeActivity.finish();
                return;
            case 6:
                IdVerifyActivity idVerifyActivity = (IdVerifyActivity) this.target;
                Intrinsics.checkNotNullParameter(idVerifyActivity, "this$0");
                // The name is checked first and the card is read only if the name is non-empty.
                // Either empty field shows the same toast and sends no request.
                boolean inputValid = true;
                String realName = ((EditText) idVerifyActivity.findViewById(R.id.name)).getText().toString();
                if (realName == null || realName.length() == 0) {
                    Toast.makeText(idVerifyActivity, "请输入正确的信息", Toast.LENGTH_SHORT).show();
                    inputValid = false;
                } else {
                    String realCard = ((EditText) idVerifyActivity.findViewById(R.id.id)).getText().toString();
                    if (realCard == null || realCard.length() == 0) {
                        Toast.makeText(idVerifyActivity, "请输入正确的信息", Toast.LENGTH_SHORT).show();
                        inputValid = false;
                    }
                }
                if (inputValid) {
                    // A TreeMap iterates keys in sorted order, so the parameters come out as
                    // real_card, real_name, user_token whatever order they are put in.
                    TreeMap params = new TreeMap();
                    // This throws if the stored user has no token, so no request is sent without
                    // one.
                    String userToken = BaseApplication.getUserInfo(idVerifyActivity).user_token;
                    Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
                    params.put("user_token", userToken);
                    // Both fields are read again from the views rather than reusing the validated
                    // strings.
                    params.put("real_name", ((EditText) idVerifyActivity.findViewById(R.id.name)).getText().toString());
                    params.put("real_card", ((EditText) idVerifyActivity.findViewById(R.id.id)).getText().toString());
                    // The response is parsed as BaseBean and handed to IdVerifyCallback, which
                    // holds the activity.
                    ApiClient.postSignedRequest(params, new IdVerifyCallback(idVerifyActivity, BaseBean.class), "https://api.market.example/index.php/market/user/addUserCard");
                }
                return;
            case 7:
                MarketDetailsActivity marketDetailsActivity = (MarketDetailsActivity) this.target;
                Intrinsics.checkNotNullParameter(marketDetailsActivity, "this$0");
                marketDetailsActivity.finish();
                return;
            case 8:
                MoreAccountActivity moreAccountActivity = (MoreAccountActivity) this.target;
                Intrinsics.checkNotNullParameter(moreAccountActivity, "this$0");
                final Dialog screenDialog = new Dialog(moreAccountActivity, R.style.NormalDialogStyle);
                View contentView = View.inflate(moreAccountActivity, R.layout.dialog_screen, null);
                TextView incomeOption = (TextView) contentView.findViewById(R.id.dialog_tv0);
                TextView expenseOption = (TextView) contentView.findViewById(R.id.dialog_tv1);
                TextView allOption = (TextView) contentView.findViewById(R.id.dialog_tv2);
                // Each of the three options gets its own listener class and index, and each holds
                // the activity and the dialog.
                incomeOption.setOnClickListener(new MultiActionClickListener(moreAccountActivity, screenDialog, 0));
                expenseOption.setOnClickListener(new PayloadClickListener(moreAccountActivity, screenDialog, 1));
                allOption.setOnClickListener(new ScreenOptionClickListener(moreAccountActivity, screenDialog, 1));
                screenDialog.setContentView(contentView);
                screenDialog.setCanceledOnTouchOutside(true);
                Window window = screenDialog.getWindow();
                Intrinsics.checkNotNull(window);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Same sizing as the delete-bank dialog, but anchored to the bottom.
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);
                screenDialog.show();
                return;
            case 9:
                MyItemActivity myItemActivity = (MyItemActivity) this.target;
                Intrinsics.checkNotNullParameter(myItemActivity, "this$0");
                // The text copied is whatever detailsSeries shows at click time.
                ActivityNavigator.copyText(myItemActivity, ((TextView) myItemActivity.findViewById(R.id.detailsSeries)).getText().toString());
                return;
            case 10:
                Dialog dialog = (Dialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "$mDialog");
                dialog.dismiss();
                return;
            case 11:
                VerifyActivity verifyActivity = (VerifyActivity) this.target;
                Intrinsics.checkNotNullParameter(verifyActivity, "this$0");
                verifyActivity.finish();
                return;
            case 12:
                MarketFragment marketFragment = (MarketFragment) this.target;
                Intrinsics.checkNotNullParameter(marketFragment, "this$0");
                // When the login check fails, this listener does nothing further.
                if (marketFragment.checkLoggedIn()) {
                    Context fragmentContext = marketFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(fragmentContext, "requireContext()");
                    // The fragment's context is required here; requireContext throws if the
                    // fragment is not attached.
                    ActivityNavigator.startWithExtra(fragmentContext, GoodsListActivity.class, "skuId", "");
                    return;
                }
                return;
            default:
                // Fallback for every action outside 1 to 12. It opens YongHuXieYiActivity with
                // type "1".
                Context context = (Context) this.target;
                Intrinsics.checkNotNullParameter(context, "$context");
                ActivityNavigator.startWithExtra(context, YongHuXieYiActivity.class, "type", "1");
                return;
        }
    }
}
