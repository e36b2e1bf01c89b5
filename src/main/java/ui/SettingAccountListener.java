/*
 * Click handler for MySettingActivity where the kind, fixed when the listener is built, picks the
 * screen onClick opens. The activity is both the context the new screen starts from and the source
 * of the extra that gets forwarded.
 */
package ui;

import android.view.View;

import com.garlemex.market.activity.MyInfoActivity;
import com.garlemex.market.activity.MySettingActivity;
import com.garlemex.market.activity.YongHuXieYiActivity;

import java.io.Serializable;

import navigation.ActivityNavigator;

/**
 * Kind 0 opens the account info screen with the MyInfoBean this screen was started with; every
 * other kind opens the user agreement (type "1").
 */
public final class SettingAccountListener implements View.OnClickListener {
    public final int kind;
    public final MySettingActivity activity;

    public SettingAccountListener(MySettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // getSerializableExtra returns null when the settings intent was started without
                // this extra, and that null is then forwarded unchanged.
                Serializable infoBean = this.activity.getIntent().getSerializableExtra("MyInfoBean");
                ActivityNavigator.startWithObject(this.activity, MyInfoActivity.class, "MyInfoBean", infoBean);
                return;
            default:
                ActivityNavigator.startWithExtra(this.activity, YongHuXieYiActivity.class, "type", "1");
                return;
        }
    }
}
