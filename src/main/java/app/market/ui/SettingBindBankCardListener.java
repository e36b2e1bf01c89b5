package app.market.ui;

import android.view.View;

import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.activity.MySettingActivity;

import navigation.ActivityNavigator;

/**
 * The bank card row of the settings screen while no card is bound: opens the bind card screen.
 */
public final class SettingBindBankCardListener implements View.OnClickListener {
    public final int kind;
    public final MySettingActivity activity;

    public SettingBindBankCardListener(MySettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Every click starts BindBankCardActivity from the settings screen, whatever kind was
        // passed to the constructor.
        ActivityNavigator.start(this.activity, BindBankCardActivity.class);
    }
}
