/*
 * Click handler for MySettingActivity where a kind fixed at construction chooses between finishing
 * the activity and starting ConfirmCodeActivity from it.
 */
package ui;

import android.view.View;

import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.activity.MySettingActivity;

import navigation.ActivityNavigator;

/**
 * Kind 0 closes the settings screen; every other kind opens the pay password screen.
 */
public final class SettingNavListener implements View.OnClickListener {
    public final int kind;
    public final MySettingActivity activity;

    public SettingNavListener(MySettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0, negative numbers included, falls to the default branch.
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                ActivityNavigator.start(this.activity, ConfirmCodeActivity.class);
                return;
        }
    }
}
