package app.market.ui;

import com.garlemex.market.activity.LoginActivity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts message 1 to the login screen's handler, which then
 * works on the main thread.
 */
public final class LoginTimerTask extends TimerTask {
    /**
     * The activity whose timerHandler receives each tick.
     */
    public final LoginActivity activity;

    public LoginTimerTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginActivity loginActivity = activity;

        // The handler is read on every tick from the Timer thread, so it must exist before the
        // timer starts.
        loginActivity.timerHandler.sendEmptyMessage(1);
    }
}
