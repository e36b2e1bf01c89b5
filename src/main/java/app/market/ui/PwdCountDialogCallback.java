/*
 * Builds and shows the pay-password dialog once the remaining-attempt count arrives. It inflates
 * the dialog layout, writes the count into its text view, and wires cancel to a
 * ScreenActionClickListener and confirm to a PayPwdConfirmListener. That listener gets the input
 * field, count view and dialog, which later flow on to PwdCheckCallback. A new dialog is created
 * on every success, so repeated responses stack dialogs.
 */
package app.market.ui;

import android.view.Gravity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.activity.PayOrderActivity;
import com.garlemex.market.bean.PwdCountBean;

import app.market.ui2.ScreenActionClickListener;
import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class PwdCountDialogCallback extends ApiCallback {
    public final PayOrderActivity activity;

    public PwdCountDialogCallback(PayOrderActivity payOrderActivity, Class<PwdCountBean> cls) {
        super(payOrderActivity, cls, false, false, false, 24);
        this.activity = payOrderActivity;
    }

    @Override // api.ApiCallback
    public final void onSuccess(Object result) {
        PwdCountBean bean = (PwdCountBean) result;
        Intrinsics.checkNotNullParameter(bean, "pwdCountBean");
        Dialog dialog = new Dialog(this.activity, R.style.NormalDialogStyle);
        View contentView = View.inflate(this.activity, R.layout.dialog_salepwd, null);
        EditText passwordEt = (EditText) contentView.findViewById(R.id.salePwdInputEt);
        TextView countView = (TextView) contentView.findViewById(R.id.salePwdCount);
        TextView cancelView = (TextView) contentView.findViewById(R.id.dialogCancel);
        TextView confirmView = (TextView) contentView.findViewById(R.id.dialogPayed);
        // The listener receives the dialog so the cancel button can act on it.
        cancelView.setOnClickListener(new ScreenActionClickListener(dialog, 10));
        StringBuilder sb = new StringBuilder();
        sb.append("剩余");
        sb.append(bean.data.pay_pwd_count);
        sb.append((char) 27425);
        countView.setText(sb.toString());
        // The dialog is shared by reference, so a later password check can dismiss this same
        // instance.
        confirmView.setOnClickListener(new PayPwdConfirmListener(passwordEt, this.activity, countView, dialog));
        dialog.setContentView(contentView);
        // Tapping outside the dialog cancels it, giving a second way out besides the cancel
        // button.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Throws if the dialog has no window, so the layout changes below never run on null.
        Intrinsics.checkNotNull(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width, height fitted to the content, centred.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        // Attributes are applied after setContentView, so the sizing covers the inflated layout.
        window.setAttributes(attributes);
        dialog.show();
    }
}
