package ui;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Ref;
import player.CollectionRefreshListener;

/**
 * OK button of MyActivity's agreement dialog: reports acceptance, then closes the dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final CollectionRefreshListener callback;
    public final Ref.ObjectRef<?> dialogRef;

    public DialogClickListener(CollectionRefreshListener callback, Ref.ObjectRef<?> dialogRef, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.dialogRef = dialogRef;
    }

    /**
     * The dialog is read from the ref when the button is tapped, so the ref must hold the shown
     * Dialog by then.
     */
    @Override
    public final void onClick(View view) {
        // Any result other than "cancel" stores the agreement.
        this.callback.onDialogResult("ok");
        ((Dialog) this.dialogRef.element).dismiss();
    }
}
