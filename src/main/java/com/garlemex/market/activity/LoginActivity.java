/*
 * Screen whose xieyi1, xieyi2, send_valid and login views are wired to listener classes that hold
 * their actions. The class itself runs the resend countdown: timerHandler ticks the send_valid
 * label once per message. At zero it cancels countDownTimer and re-enables the button.
 */
package com.garlemex.market.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import app.market.ui2.ScreenClickListener;
import app.market.ui2.FormClickListener;
import app.market.ui2.PageClickListener;
import app.market.ui.BaseLayoutActivity;
import app.market.ui.MultiClickListener;

import com.garlemex.market.R;

import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;

public final class LoginActivity extends BaseLayoutActivity {

    public Timer countDownTimer;
    /**
     * Seconds left in the resend countdown; starts at 60 and goes back to 60 after each finished
     * run.
     */
    public int countdown = 60;
    public long lastClickTime;
    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, which is
     * the main thread, so it may change the label.
     */
    public Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            super.handleMessage(message);
            ((TextView) LoginActivity.this.findViewById(R.id.send_valid)).setText(LoginActivity.this.countdown + "s");
            // The label shows the value before the decrement: "60s" leaves 59, and the message
            // showing "1s" brings it to 0. That cancels the timer, restores the label and
            // re-enables the button after 60 messages.
            LoginActivity.this.countdown--;
            if (LoginActivity.this.countdown <= 0) {
                Timer timer = LoginActivity.this.countDownTimer;
                if (timer != null) {
                    timer.cancel();
                }
                ((TextView) LoginActivity.this.findViewById(R.id.send_valid)).setText("获取验证码");
                LoginActivity.this.countdown = 60;
                ((TextView) LoginActivity.this.findViewById(R.id.send_valid)).setEnabled(true);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.xieyi1)).setOnClickListener(new ScreenClickListener(this, 9));
        ((TextView) findViewById(R.id.xieyi2)).setOnClickListener(new MultiClickListener(this, 5));
        ((TextView) findViewById(R.id.send_valid)).setOnClickListener(new PageClickListener(this, 6));
        ((TextView) findViewById(R.id.login)).setOnClickListener(new FormClickListener(this, 9));
    }
}
