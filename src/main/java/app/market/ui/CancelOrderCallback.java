/*
 * Handles a successful order cancellation on the pay-order screen. It shows a toast, posts an
 * EventGoodRefresh on the default EventBus for that event's subscribers, then closes the activity.
 */
package app.market.ui;

import android.widget.Toast;

import com.garlemex.market.activity.PayOrderActivity;
import com.garlemex.market.bean.BaseBean;
import com.garlemex.market.bean.EventGoodRefresh;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class CancelOrderCallback extends ApiCallback {
    public final PayOrderActivity activity;

    @Override
    public void onSuccess(Object result) {
        BaseBean baseBean = (BaseBean) result;
        Intrinsics.checkNotNullParameter(baseBean, "bean");
        try {
            Toast.makeText(this.activity, "已取消订单", Toast.LENGTH_SHORT).show();
            // The event is posted before finish(), so it still goes out even though this screen is
            // closing. Any exception from these steps is swallowed.
            EventBus.getDefault().post(new EventGoodRefresh());
            this.activity.finish();
        } catch (Exception unused) {
        }
    }

    public CancelOrderCallback(PayOrderActivity payOrderActivity, Class<BaseBean> cls) {
        super(payOrderActivity, cls, false, false, false, 24);
        this.activity = payOrderActivity;
    }
}
