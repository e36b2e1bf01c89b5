/*
 * Handles the reply to a request for a bank-card verification code. Success saves the returned log
 * id on the activity and starts a one-second Timer that drives the resend countdown. An error
 * re-enables the send button so the user can ask again.
 */
package app.market.ui;

import android.widget.TextView;
import android.widget.Toast;

import com.garlemex.market.R;
import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.bean.NewBindBankCardBean;
import com.lzy.okgo.model.Response;

import java.util.Timer;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * After the code is sent: stores the returned log id and starts the resend countdown, one tick a second.
 */
public final class BindCardSendCodeCallback extends ApiCallback {

    public final BindBankCardActivity activity;

    public BindCardSendCodeCallback(BindBankCardActivity activity, Class<NewBindBankCardBean> clz) {
        super(activity, clz, false, false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        NewBindBankCardBean bean = (NewBindBankCardBean) result;
        Intrinsics.checkNotNullParameter(bean, "bean");

        try {
            BindBankCardActivity activity = this.activity;
            String bankLogId = bean.data.user_bank_log_id_no;
            Intrinsics.checkNotNullExpressionValue(bankLogId, "bean.data.user_bank_log_id_no");
            // The log id from the reply is needed for the bind request.
            activity.bankLogId = bankLogId;
            Toast.makeText(this.activity, "验证码已发送", Toast.LENGTH_SHORT).show();
            // A new Timer is made for each sent code and kept on the activity. BindCardTimerTask
            // first fires at once (delay 0) and then every 1000 ms.
            this.activity.countDownTimer = new Timer();
            Timer timer = this.activity.countDownTimer;
            if (timer != null) {
                timer.schedule(new BindCardTimerTask(this.activity), 0L, 1000L);
            }
        } catch (Exception ignored) {}

    }

    @Override
    public void onError(Response response) {
        // The base error handling runs first; re-enabling send_valid then lets the user request
        // another code after a failed send.
        super.onError(response);
        ((TextView)this.activity.findViewById(R.id.send_valid)).setEnabled(true);
    }

}
