/*
 * Runs the resend countdown for a screen with a back button, a send-code button and a confirm
 * button, whose actions are handled by the listener classes. timerHandler turns each message into
 * a one-second tick on the send_valid label. When the count reaches zero it cancels countDownTimer
 * and resets the button.
 */
package com.garlemex.market.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import app.market.ui2.ScreenClickListener;
import app.market.ui2.ScreenActionClickListener;
import app.market.ui.BaseLayoutActivity;
import app.market.ui.MultiClickListener;

import com.garlemex.market.R;

import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmCodeActivity extends BaseLayoutActivity {

    public Timer countDownTimer;
    /**
     * Seconds left in the resend countdown; starts at 60 and goes back to 60 after each finished
     * run, so the next run starts over.
     */
    public int countdown = 60;
    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, which is
     * the main thread, so handleMessage may update views.
     */
    public Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            super.handleMessage(message);
            ((TextView) ConfirmCodeActivity.this.findViewById(R.id.send_valid)).setText(ConfirmCodeActivity.this.countdown + "s");
            // The label shows the value before the decrement: the first message shows "60s" and
            // leaves 59, and the message showing "1s" brings it to 0. That cancels the timer,
            // restores the label and re-enables the button, so a full run takes 60 messages.
            ConfirmCodeActivity.this.countdown--;
            if (ConfirmCodeActivity.this.countdown <= 0) {
                Timer timer = ConfirmCodeActivity.this.countDownTimer;
                if (timer != null) {
                    timer.cancel();
                }
                ((TextView) ConfirmCodeActivity.this.findViewById(R.id.send_valid)).setText("获取验证码");
                ConfirmCodeActivity.this.countdown = 60;
                ((TextView) ConfirmCodeActivity.this.findViewById(R.id.send_valid)).setEnabled(true);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirmcode;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new ScreenActionClickListener(this, 5));
        ((TextView) findViewById(R.id.send_valid)).setOnClickListener(new ScreenClickListener(this, 7));
        ((TextView) findViewById(R.id.confirm)).setOnClickListener(new MultiClickListener(this, 3));
    }
}
