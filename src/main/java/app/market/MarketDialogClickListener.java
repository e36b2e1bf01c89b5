/*
 * Handles the two buttons of the host's dialog by action code. Code 0 opens ToServiceActivity when
 * checkLogin returns true, and any other code dismisses the host's mDialog.
 */
package app.market;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garlemex.market.activity.ToServiceActivity;

import navigation.ActivityNavigator;

public final class MarketDialogClickListener implements View.OnClickListener {
    public final int action;
    public final MineFragment host;

    public MarketDialogClickListener(MineFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MineFragment host = this.host;
                // The dialog stays open in this branch; only the default branch dismisses it.
                if (host.checkLogin()) {
                    Context context = host.requireContext();
                    ActivityNavigator.start(context, ToServiceActivity.class);
                }
                return;
            }
            default: {
                MineFragment host = this.host;
                // mDialog is read at click time, so it must already be set on the host when the
                // click arrives.
                Dialog dialog = host.mDialog;
                dialog.dismiss();
                return;
            }
        }
    }
}
