/*
 * Click listener for the settings screen. Kind 0 logs the user out, and every other kind opens
 * ToServiceActivity.
 */
package app.market.ui;

import android.app.Activity;
import android.view.View;

import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.MySettingActivity;
import com.garlemex.market.activity.ToServiceActivity;

import java.util.Iterator;

import navigation.ActivityNavigator;
import storage.PrefsStore;
import kotlin.jvm.internal.Intrinsics;

public final class SettingLogoutListener implements View.OnClickListener {
    public final int kind;
    public final MySettingActivity activity;

    public SettingLogoutListener(MySettingActivity mySettingActivity, int kind) {
        this.kind = kind;
        this.activity = mySettingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Logout first stores null under the MARKETUSERENTITY key, replacing what was
                // saved there. It then finishes every activity on BaseApplication.activityStack,
                // including this settings screen if it is listed. Last, it starts MyActivity from
                // this activity.
                PrefsStore.save(this.activity, "MARKETUSERENTITY", null);
                Iterator<Activity> it = BaseApplication.activityStack.iterator();
                while (it.hasNext()) {
                    it.next().finish();
                }
                // Starting an activity from one that was just told to finish still works, because
                // finish() takes effect after this handler returns.
                ActivityNavigator.start(this.activity, MyActivity.class);
                return;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                ActivityNavigator.start(this.activity, ToServiceActivity.class);
                return;
        }
    }
}
