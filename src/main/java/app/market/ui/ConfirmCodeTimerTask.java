/*
 * Timer task that, on each run, sends an empty message with what code 1 to the confirm-code
 * screen's timerHandler, so each timer tick is handled on that handler's thread.
 */
package app.market.ui;

import com.garlemex.market.activity.ConfirmCodeActivity;

import java.util.TimerTask;

public final class ConfirmCodeTimerTask extends TimerTask {
    public final ConfirmCodeActivity activity;

    public ConfirmCodeTimerTask(ConfirmCodeActivity confirmCodeActivity) {
        this.activity = confirmCodeActivity;
    }

    @Override
    public void run() {
        this.activity.timerHandler.sendEmptyMessage(1);
    }
}
