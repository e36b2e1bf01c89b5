/*
 * On a successful bank-card bind reply, shows a short toast and closes the bind screen; an
 * exception while doing so is only printed.
 */
package app.market.ui;

import android.widget.Toast;

import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.bean.BaseBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class BindCardCallback extends ApiCallback {

    public final BindBankCardActivity activity;

    public BindCardCallback(BindBankCardActivity activity, Class<BaseBean> clz) {
        super(activity, clz, false, false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Intrinsics.checkNotNullParameter((BaseBean) result, "bean");

        try {
            Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
            // Finishing the activity takes the user off the bind screen once the card is bound.
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
