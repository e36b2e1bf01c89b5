/*
 * Handles a successful identity-verification request by showing a success toast and closing the
 * verification screen. Its first flag to ApiCallback's constructor is true, not false.
 */
package app.market.ui;

import android.widget.Toast;

import com.garlemex.market.activity.IdVerifyActivity;
import com.garlemex.market.bean.BaseBean;

import api.ApiCallback;

public final class IdVerifyCallback extends ApiCallback<BaseBean> {
    public final IdVerifyActivity activity;

    public IdVerifyCallback(IdVerifyActivity activity, Class<BaseBean> c) {
        super(activity, c, true,false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        try {
            Toast.makeText(activity, "身份验证成功", Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        } catch (Exception e) {

        }
    }

}
