/*
 * Handles a successful unbind request sent by PayloadClickListener kind 0. It shows a toast and
 * finishes the bank-card info screen, swallowing any exception.
 */
package app.market.ui;

import android.widget.Toast;

import com.garlemex.market.activity.BindBankCardInfoActivity;
import com.garlemex.market.bean.BaseBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class UnbindBankCallback extends ApiCallback {
    public final BindBankCardInfoActivity activity;

    @Override
    public void onSuccess(Object result) {
        BaseBean baseBean = (BaseBean) result;
        // The response body is only checked for null; any response routed to onSuccess is treated
        // as a completed unbind.
        Intrinsics.checkNotNullParameter(baseBean, "bean");
        try {
            Toast.makeText(this.activity, "解绑成功", Toast.LENGTH_SHORT).show();
            this.activity.finish();
        } catch (Exception unused) {
        }
    }

    public UnbindBankCallback(BindBankCardInfoActivity bindBankCardInfoActivity, Class<BaseBean> cls) {
        super(bindBankCardInfoActivity, cls, false, false, false, 24);
        this.activity = bindBankCardInfoActivity;
    }
}
