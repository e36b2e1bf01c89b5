/*
 * On a successful set-payment-password response, it shows a toast and finishes the confirm-code
 * screen. Unlike most callbacks here, an exception is printed rather than silently dropped.
 */
package app.market.ui;

import android.widget.Toast;

import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.bean.BaseBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class SetPayPwdCallback extends ApiCallback {
    public final ConfirmCodeActivity activity;

    @Override
    public void onSuccess(Object result) {
        BaseBean baseBean = (BaseBean) result;
        // The response body is only checked for null; its fields are not read.
        Intrinsics.checkNotNullParameter(baseBean, "bean");
        try {
            Toast.makeText(this.activity, "设置成功", Toast.LENGTH_SHORT).show();
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SetPayPwdCallback(ConfirmCodeActivity confirmCodeActivity, Class<BaseBean> cls) {
        super(confirmCodeActivity, cls, false, false, false, 24);
        this.activity = confirmCodeActivity;
    }
}
