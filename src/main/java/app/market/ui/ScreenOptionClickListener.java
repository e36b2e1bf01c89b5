package app.market.ui;

import android.app.Dialog;
import android.view.View;

import com.garlemex.market.activity.MoreAccountActivity;

/**
 * The "全部" option of MoreAccountActivity's filter dialog: shows every cash record again.
 */
public final class ScreenOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final MoreAccountActivity activity;
    public final Dialog dialog;

    public ScreenOptionClickListener(MoreAccountActivity activity, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // "-1" is the screen's initial value and asks the server for both income and expense.
        this.activity.balanceCashType = "-1";
        // refresh() runs after the cash type is changed, so the reload uses "-1". The dialog
        // closes only after the reload has been started.
        this.activity.refresh();
        this.dialog.dismiss();
    }
}
