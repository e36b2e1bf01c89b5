/*
 * After a withdrawal request succeeds, it shows a confirmation toast and finishes the cash-out
 * screen.
 */
package app.market.ui;

import android.widget.Toast;

import com.garlemex.market.activity.CashOutActivity;
import com.garlemex.market.bean.BaseBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class CashOutCallback extends ApiCallback {
    public final CashOutActivity activity;

    @Override
    public void onSuccess(Object result) {
        BaseBean baseBean = (BaseBean) result;
        Intrinsics.checkNotNullParameter(baseBean, "bean");
        // Unlike the other callbacks in this package, this one has no try block, so an exception
        // from the toast or finish() propagates to whoever calls onSuccess.
        Toast.makeText(this.activity, "提现申请已提交", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    public CashOutCallback(CashOutActivity cashOutActivity, Class<BaseBean> cls) {
        super(cashOutActivity, cls, false, false, false, 24);
        this.activity = cashOutActivity;
    }
}
