/*
 * Callback for the login screen's send-code request. On success it shows a toast, stores a fresh
 * Timer on the activity and schedules LoginTimerTask on it. On error it enables the send-code
 * button again.
 */
package app.market.ui;

import android.widget.TextView;
import android.widget.Toast;

import com.garlemex.market.R;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.bean.BaseBean;
import com.lzy.okgo.model.Response;

import java.util.Timer;

import api.ApiCallback;

public final class LoginSendCodeCallback extends ApiCallback<BaseBean> {
    public final LoginActivity activity;

    public LoginSendCodeCallback(LoginActivity activity, Class<BaseBean> c) {
        super(activity, c, false,false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        try {
            Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
            this.activity.countDownTimer = new Timer();
            Timer timer = this.activity.countDownTimer;
            if (timer != null) {
                // A zero delay fires the first tick at once, and each later tick comes 1000 ms
                // after the previous one.
                timer.schedule(new LoginTimerTask(this.activity), 0, 1000);
                return;
            }
            return;
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(Response response) {
        // The base class handles the error first, and then the button lets the user ask for
        // another code.
        super.onError(response);

        TextView tv = this.activity.findViewById(R.id.send_valid);

        tv.setEnabled(true);
    }

}
