package app.market.ui;

import android.widget.Toast;

import com.garlemex.market.activity.PayOrderActivity;
import com.garlemex.market.bean.BaseBean;
import com.garlemex.market.bean.EventGoodRefresh;

import api.ApiCallback;

/**
 * After a cancel it posts EventGoodRefresh, so listening screens reload their goods before this
 * screen closes.
 */
public final class CancelOrderCallback extends ApiCallback {
    public final PayOrderActivity activity;

    @Override
    public void onSuccess(Object obj) {
        BaseBean baseBean = (BaseBean) obj;
        u.d.i(baseBean, "bean");
        try {
            Toast.makeText(this.activity, "已取消订单", 0).show();
            pa.c_2.b().f(new EventGoodRefresh());
            this.activity.finish();
        } catch (Exception unused) {
        }
    }

    public CancelOrderCallback(PayOrderActivity payOrderActivity, Class<BaseBean> cls) {
        super(payOrderActivity, cls, false, false, false, 24);
        this.activity = payOrderActivity;
    }
}
