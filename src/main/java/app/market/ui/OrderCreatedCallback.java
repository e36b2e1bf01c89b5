/*
 * Runs when an order is created from the market details screen. It opens the payment screen with
 * the returned buy-order id and posts an EventGoodRefresh on the default EventBus. Then it closes
 * the details screen.
 */
package app.market.ui;

import android.content.Intent;

import com.garlemex.market.activity.MarketDetailsActivity;
import com.garlemex.market.activity.PayOrderActivity;
import com.garlemex.market.bean.EventGoodRefresh;
import com.garlemex.market.bean.MarketOrderInfoBean;

import api.ApiCallback;
import org.greenrobot.eventbus.EventBus;

public final class OrderCreatedCallback extends ApiCallback<MarketOrderInfoBean> {
    public final MarketDetailsActivity activity;

    public OrderCreatedCallback(MarketDetailsActivity activity, Class<MarketOrderInfoBean> c) {
        super(activity, c, false,false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(MarketOrderInfoBean bean) {
        try {

            Intent intent = new Intent(this.activity, PayOrderActivity.class);
            // The id is passed under the extra key market_buy_order_id_no.
            intent.putExtra("market_buy_order_id_no", bean.data.market_buy_order_id_no);
            this.activity.startActivity(intent);
            EventBus.getDefault().post(new EventGoodRefresh());
            activity.finish();
            return;
        } catch (Exception e) {

        }
    }
}
