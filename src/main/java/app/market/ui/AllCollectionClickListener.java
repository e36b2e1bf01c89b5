/*
 * Click handler for the all-collection screen, chosen by action: action 0 closes the activity, and
 * any other value dismisses the activity's mDialog, which must already be set when the tap
 * arrives.
 */
package app.market.ui;

import android.view.View;

import com.garlemex.market.activity.AllCollectionActivity;

public final class AllCollectionClickListener implements View.OnClickListener {
    public final AllCollectionActivity activity;

    public final int action;

    public AllCollectionClickListener(AllCollectionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                activity.mDialog.dismiss();
                break;
        }
    }
}
