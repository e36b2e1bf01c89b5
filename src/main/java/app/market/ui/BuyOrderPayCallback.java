/*
 * Handles a successful pay-order response by showing a payment-success toast, posting a
 * goods-refresh event on the default EventBus and closing the pay screen.
 */
package app.market.ui;

import android.widget.Toast;

import com.garlemex.market.activity.PayOrderActivity;
import com.garlemex.market.bean.BaseBean;
import com.garlemex.market.bean.EventGoodRefresh;

import api.ApiCallback;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

public final class BuyOrderPayCallback extends ApiCallback {
    public final PayOrderActivity activity;

    public BuyOrderPayCallback(PayOrderActivity payOrderActivity, Class<BaseBean> cls) {
        super(payOrderActivity, cls, false, false, false, 24);
        this.activity = payOrderActivity;
    }

    @Override // api.ApiCallback
    public final void onSuccess(Object result) {
        // The cast runs outside the try block, so a result that is not a BaseBean throws rather
        // than being ignored.
        Intrinsics.checkNotNullParameter((BaseBean) result, "bean");
        try {
            Toast.makeText(this.activity, "支付成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventGoodRefresh());
            // Runs last, so the toast and refresh event are issued before the screen closes; an
            // exception in either step skips this call.
            this.activity.finish();
        } catch (Exception unused) {
        }
    }
}
