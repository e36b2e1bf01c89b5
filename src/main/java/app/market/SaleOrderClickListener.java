/*
 * Dispatches clicks on MineFragment's sale-order controls by action code. Code 0 opens
 * MySaleOrderActivity when checkLogin returns true. Code 1 dismisses the host's mDialog, and any
 * other code opens IdVerifyActivity.
 */
package app.market;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garlemex.market.activity.IdVerifyActivity;
import com.garlemex.market.activity.MySaleOrderActivity;

import navigation.ActivityNavigator;

public final class SaleOrderClickListener implements View.OnClickListener {
    public final int action;
    public final MineFragment host;

    public SaleOrderClickListener(MineFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MineFragment host = this.host;
                if (host.checkLogin()) {
                    Context context = host.requireContext();
                    ActivityNavigator.start(context, MySaleOrderActivity.class);
                }
                return;
            }
            case 1: {
                MineFragment host = this.host;
                // mDialog is read from the host at click time.
                Dialog dialog = host.mDialog;
                dialog.dismiss();
                return;
            }
            // Unlike the verification branch in BuyOrderClickListener, this one opens
            // IdVerifyActivity with no login check and no toast.
            default: {
                MineFragment host = this.host;
                Context context = host.requireContext();
                ActivityNavigator.start(context, IdVerifyActivity.class);
                return;
            }
        }
    }
}
