/*
 * A form screen for binding a bank card, with bankCode and bankLogId starting as empty strings. A
 * resend countdown is driven by countdownHandler, and a Timer field is cancelled when the count
 * runs out. The result launcher is registered in the constructor with a listener bound to this
 * activity, and initViews gives the four views their click listeners.
 */
package com.garlemex.market.activity;

import handlers.BankListClickListener;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.garlemex.market.R;

import java.util.Timer;

import app.market.ui.BaseLayoutActivity;
import app.market.ui.MultiClickListener;

import app.market.ui2.ScreenClickListener;
import app.market.ui2.ScreenActionClickListener;
import app.market.ui2.FormClickListener;

public final class BindBankCardActivity extends BaseLayoutActivity {
    public String bankLogId = "";
    public Timer countDownTimer;
    /**
     * Seconds shown on the resend button. The handler displays the value and then decrements it,
     * so a full run shows 60s down to 1s before the reset back to 60.
     */
    public int countdownSeconds = 60;
    // counts the resend button down once per message and re-enables it at zero
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((TextView) BindBankCardActivity.this.findViewById(R.id.send_valid))
                    .setText(BindBankCardActivity.this.countdownSeconds + "s");
            // Pre-decrement: a message that shows 1s takes the value to 0, which triggers the
            // reset in that same message.
            if (--BindBankCardActivity.this.countdownSeconds <= 0) {
                // The timer field may still be null, so it is checked before cancel.
                Timer timer = BindBankCardActivity.this.countDownTimer;
                if (timer != null) {
                    timer.cancel();
                }
                ((TextView) BindBankCardActivity.this.findViewById(R.id.send_valid))
                        .setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                BindBankCardActivity.this.countdownSeconds = 60;
                ((TextView) BindBankCardActivity.this.findViewById(R.id.send_valid)).setEnabled(true);
            }
        }
    };
    public final ActivityResultLauncher<Intent> resultLauncher;
    public String bankCode = "";

    public BindBankCardActivity() {
        // registerForActivityResult must run before the activity starts, and calling it in the
        // constructor meets that rule. Results go to the BankListClickListener built with this
        // activity.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BankListClickListener(this, 6));
    }

    @Override // app.market.ui.BaseLayoutActivity
    public int getLayoutId() {
        return R.layout.activity_bindcard;
    }

    @Override // app.market.ui.BaseLayoutActivity
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new FormClickListener(this, 4));
        ((TextView) findViewById(R.id.bankName)).setOnClickListener(new ScreenActionClickListener(this, 2));
        ((TextView) findViewById(R.id.send_valid)).setOnClickListener(new ScreenClickListener(this, 4));
        ((TextView) findViewById(R.id.confirm)).setOnClickListener(new MultiClickListener(this, 2));
    }
}
