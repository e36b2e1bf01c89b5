/*
 * Last step of a recharge, run after the pay request succeeds. Pay type "1" opens a centred,
 * full-width dialog where the user types a code; PayConfirmClickListener handles confirm and
 * FormClickListener type 15 handles cancel. Pay type "2" opens the returned pay_url in
 * WebActivity.
 */
package app.market.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.activity.RechargeActivity;
import com.garlemex.market.activity.WebActivity;
import com.garlemex.market.bean.PayPayeasenetBean;

import api.ApiCallback;
import app.market.ui2.FormClickListener;
import navigation.ActivityNavigator;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Handles the pay-order reply for a recharge; what it does next depends on activity.payType, which
 * was also sent as pay_type when the order was paid.
 */
public final class RechargePayCallback extends ApiCallback {

    public final RechargeActivity activity;

    public RechargePayCallback(RechargeActivity activity, Class<PayPayeasenetBean> clz) {
        super(activity, clz, true, false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        PayPayeasenetBean bean = (PayPayeasenetBean) result;
        Intrinsics.checkNotNullParameter(bean, "bean");

        // "1": confirm with a code typed into a dialog; "2": open the pay page in a web view
        if (Intrinsics.areEqual(activity.payType, "1")) {

            RechargeActivity activity = this.activity;
            Objects.requireNonNull(activity);

            final Dialog dialog = new Dialog(activity, R.style.NormalDialogStyle);
            View view = View.inflate(activity, R.layout.dialog_inputcode, null);
            // The code field is kept in a Ref.ObjectRef, and the confirm listener is given that
            // same reference to read the EditText from.
            final Ref.ObjectRef codeEdt = new Ref.ObjectRef<>();
            codeEdt.element = view.findViewById(R.id.codeEt);
            TextView dialogCancel = view.findViewById(R.id.dialogCancel);
            TextView dialogOpen = view.findViewById(R.id.dialogOpen);
            dialogCancel.setOnClickListener(new FormClickListener(dialog, 15));

            // The confirm listener receives the reply bean, the code field and the dialog
            // together.
            PayConfirmClickListener confirmListener = new PayConfirmClickListener(activity, bean, codeEdt, dialog);

            dialogOpen.setOnClickListener(confirmListener);
            dialog.setContentView(view);
            // Touching outside the dialog cancels it, just as the cancel button does.
            dialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = dialog.getWindow();
            // checkNotNull throws if the dialog has no window. The params from getAttributes are
            // changed and written back with setAttributes, which gives full width, content height
            // and centring.
            Intrinsics.checkNotNull(dialogWindow);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            dialog.show();

        } else if (Intrinsics.areEqual(activity.payType, "2")) {
            // Any payType other than "1" or "2" does nothing.
            ActivityNavigator.startWithExtra(activity, WebActivity.class, "url", bean.data.pay_url);
        }
    }

}
