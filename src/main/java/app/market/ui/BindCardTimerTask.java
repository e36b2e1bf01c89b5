/*
 * Each countdown tick runs on the Timer's background thread and only posts the empty message 1 to
 * the activity's countdownHandler, which handles it on its own looper's thread.
 */
package app.market.ui;

import com.garlemex.market.activity.BindBankCardActivity;

import java.util.TimerTask;

public final class BindCardTimerTask extends TimerTask {

    public final BindBankCardActivity activity;

    public BindCardTimerTask(BindBankCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownHandler.sendEmptyMessage(1);
    }

}
