package app.market.ui;

import com.garlemex.market.activity.BindBankCardActivity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts message 1 and the handler does the UI work.
 */
public final class CountdownTask extends TimerTask {

    public final BindBankCardActivity activity;

    public CountdownTask(BindBankCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownHandler.sendEmptyMessage(1);
    }

}
