/*
 * Click listener for settings rows. Kind 0 opens the about screen, and every other kind opens the
 * bank-card info screen. Both are started from the settings activity through ActivityNavigator.
 */
package app.market.ui;

import android.view.View;

import com.garlemex.market.activity.AboutUsActivity;
import com.garlemex.market.activity.BindBankCardInfoActivity;
import com.garlemex.market.activity.MySettingActivity;

import navigation.ActivityNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class SettingClickListener implements View.OnClickListener {
    public final int kind;
    public final MySettingActivity activity;

    public SettingClickListener(MySettingActivity mySettingActivity, int kind) {
        this.kind = kind;
        this.activity = mySettingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                ActivityNavigator.start(this.activity, AboutUsActivity.class);
                return;
            // MySettingCallback passes kind 1 for a bound card, which lands here. Any value other
            // than 0 behaves the same way.
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                ActivityNavigator.start(this.activity, BindBankCardInfoActivity.class);
                return;
        }
    }
}
