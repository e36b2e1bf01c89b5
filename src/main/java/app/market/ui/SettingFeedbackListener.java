/*
 * Click listener for settings rows. Kind 0 opens the suggestion screen, and every other kind opens
 * YongHuXieYiActivity with the string extra "type" set to "2".
 */
package app.market.ui;

import android.view.View;

import com.garlemex.market.activity.MySettingActivity;
import com.garlemex.market.activity.SuggestActivity;
import com.garlemex.market.activity.YongHuXieYiActivity;

import navigation.ActivityNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class SettingFeedbackListener implements View.OnClickListener {
    public final int kind;
    public final MySettingActivity activity;

    public SettingFeedbackListener(MySettingActivity mySettingActivity, int kind) {
        this.kind = kind;
        this.activity = mySettingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                ActivityNavigator.start(this.activity, SuggestActivity.class);
                return;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // The extra is passed as the string "2", not as a number, so the receiving screen
                // has to read it as a string.
                ActivityNavigator.startWithExtra(this.activity, YongHuXieYiActivity.class, "type", "2");
                return;
        }
    }
}
