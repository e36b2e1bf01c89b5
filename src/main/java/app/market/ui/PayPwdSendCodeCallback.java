/*
 * Handles the response to a request for a payment-password verification code. On success it shows
 * a toast and starts a new Timer on the confirm-code screen. The timer runs ConfirmCodeTimerTask
 * at once and then every 1000 ms. On error it re-enables the send_valid view after the base class
 * has handled the error.
 */
package app.market.ui;

import android.widget.TextView;
import android.widget.Toast;

import com.garlemex.market.R;
import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.bean.BaseBean;
import com.lzy.okgo.model.Response;

import java.util.Timer;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class PayPwdSendCodeCallback extends ApiCallback {
    public final ConfirmCodeActivity activity;

    @Override
    public void onSuccess(Object result) {
        BaseBean baseBean = (BaseBean) result;
        Intrinsics.checkNotNullParameter(baseBean, "bean");
        try {
            Toast.makeText(this.activity, "验证码已发送", Toast.LENGTH_SHORT).show();
            ConfirmCodeActivity confirmCodeActivity = this.activity;
            // The timer is stored in the activity's countDownTimer field, so the activity holds
            // the running timer. The zero delay below makes the first tick arrive right away.
            confirmCodeActivity.countDownTimer = new Timer();
            Timer timer = this.activity.countDownTimer;
            if (timer != null) {
                timer.schedule(new ConfirmCodeTimerTask(confirmCodeActivity), 0L, 1000L);
            }
        } catch (Exception unused) {
        }
    }

    public PayPwdSendCodeCallback(ConfirmCodeActivity confirmCodeActivity, Class<BaseBean> cls) {
        super(confirmCodeActivity, cls, false, false, false, 24);
        this.activity = confirmCodeActivity;
    }

    @Override
    public void onError(Response response) {
        super.onError(response);
        ((TextView) this.activity.findViewById(R.id.send_valid)).setEnabled(true);
    }
}
