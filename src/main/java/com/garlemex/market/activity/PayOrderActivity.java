/*
 * Shows one pending purchase order and the time left to pay it. initViews takes the order id from
 * the launching intent, calls loadOrderInfo to fetch the order, and separately posts a token-only
 * request whose reply BuyTipsCallback handles. The order callback fills in name, count, price and
 * image, then restarts the process-wide CountDownManager singleton from pay_time and now_time and
 * gives it a PayOrderTimeListener bound to this activity. Because that countdown outlives the
 * screen, onDestroy resets it.
 */
package com.garlemex.market.activity;

import app.util.ApiClient;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.market.ui.BaseLayoutActivity;
import app.market.ui.BuyTipsCallback;
import app.market.ui.MultiClickListener;
import app.market.ui2.FormClickListener;
import app.market.ui2.PageClickListener;

import api.ApiCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.bean.BuyTipsBean;
import com.garlemex.market.bean.PayInfoBean;
import com.garlemex.market.utils.CountDownManager;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;

import java.util.TreeMap;

import com.facebook.drawee.backends.pipeline.Fresco;

import kotlin.jvm.internal.Intrinsics;

public final class PayOrderActivity extends BaseLayoutActivity {
    /**
     * Starts empty; initViews overwrites it from the intent before loadOrderInfo copies it into
     * the request.
     */
    public String orderId;

    public PayOrderActivity() {
        this.orderId = "";
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new MultiClickListener(this, 9));

        // A failure reading the extra or sending the order request ends in a short toast instead
        // of a crash, and the tips request below still runs.
        try {
            String orderIdExtra = getIntent().getStringExtra("market_buy_order_id_no");
            // String.valueOf turns a missing extra into the text "null", so this line does not
            // throw and that text is sent as the order id.
            orderId = String.valueOf(orderIdExtra);
            loadOrderInfo();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "未获取到正确的订单信息", Toast.LENGTH_SHORT).show();
        }

        TreeMap<String, String> params = new TreeMap<>();
        String userToken = BaseApplication.getUserInfo(this).user_token;
        // This check sits outside any try, so a null token throws a NullPointerException out of
        // initViews.
        Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
        params.put("user_token", userToken);
        Class beanClass = BuyTipsBean.class;
        BuyTipsCallback callback = new BuyTipsCallback(this, beanClass);
        String url = "https://backend.example/index.php/market/safe/getBuyKnow";
        ApiClient.postSignedRequest(params, callback, url);
    }

    /**
     * Sends the token and orderId as a signed post and parses the reply as PayInfoBean. The reply
     * is applied only on success, and failures inside onSuccess are swallowed, so the views keep
     * what they showed before.
     */
    public final void loadOrderInfo() {
        TreeMap<String, String> params = new TreeMap<>();
        String userToken = BaseApplication.getUserInfo(this).user_token;
        Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
        params.put("user_token", userToken);
        params.put("market_buy_order_id_no", this.orderId);

        Class beanClass = PayInfoBean.class;
        ApiCallback callback = new ApiCallback(this, beanClass, false, false, false, 24) {
            @Override
            public void onSuccess(Object result) {
                PayInfoBean.Data data;
                PipelineDraweeControllerBuilder builder;
                AbstractDraweeController controller;
                SimpleDraweeView draweeView;
                PayInfoBean bean = (PayInfoBean) result;
                Intrinsics.checkNotNullParameter(bean, "bean");

                // If data or a view is null, the exception lands in the outer catch and the
                // confirm and cancel listeners at the end are never set.
                try {
                    data = bean.data;
                    ((TextView) findViewById(R.id.item_order_name)).setText(data.good_sku_name);
                    ((TextView) findViewById(R.id.count)).setText(data.good_sku_count_show);
                    ((TextView) findViewById(R.id.item_order_money)).setText(Intrinsics.stringPlus("¥", data.market_buy_order_price));

                    // A Fresco controller with animation autoplay is tried first. If building or
                    // attaching it throws, the raw string is handed to setImageURI instead.
                    try {
                        Uri uri = Uri.parse(data.good_sku_img);
                        builder = Fresco.newDraweeControllerBuilder().setUri(uri);
                        builder.setAutoPlayAnimations(true);
                        controller = builder.build();
                        draweeView = (SimpleDraweeView) findViewById(R.id.order_sdv);
                        draweeView.setController(controller);
                    } catch (Exception e) {
                        // fall back to loading the image by its address
                        try {
                            ((SimpleDraweeView) findViewById(R.id.order_sdv)).setImageURI(data.good_sku_img);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    // A null or non-numeric time aborts only this block, and the buttons below are
                    // still wired.
                    try {
                        CountDownManager countDownManager = CountDownManager.SingletonHolder.instance;
                        // Stops any countdown left from an earlier order before a new one can
                        // start.
                        countDownManager.reset();
                        String payTimeText = data.pay_time;
                        Intrinsics.checkNotNullExpressionValue(payTimeText, "data.pay_time");
                        long payTime = Long.parseLong(payTimeText);

                        String nowTimeText = data.now_time;
                        Intrinsics.checkNotNullExpressionValue(nowTimeText, "data.now_time");
                        long nowTime = Long.parseLong(nowTimeText);
                        // Example: pay_time "1000" and now_time "940" give 60, so the manager
                        // starts from 59. Equal values give 0, and the time label is blanked with
                        // no listener attached.
                        long remaining = payTime - nowTime;

                        if (remaining > 0) {
                            countDownManager.start((int) remaining - 1);
                            countDownManager.listener = new PayOrderTimeListener(PayOrderActivity.this);
                        } else {
                            ((TextView) findViewById(R.id.item_order_time)).setText("");
                        }
                    } catch (Exception e3) {

                    }

                    ((TextView) findViewById(R.id.confirm)).setOnClickListener(new PageClickListener(PayOrderActivity.this, 13));
                    ((TextView) findViewById(R.id.cancelOrder)).setOnClickListener(new FormClickListener(PayOrderActivity.this, 14));
                } catch (Exception e4) {
                }
            }
        };
        String url = "https://backend.example/index.php/market/Buypay/getBuyOrderInfo";
        ApiClient.postSignedRequest(params, callback, url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payorder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared countdown would otherwise keep updating and finishing this closed screen.
        CountDownManager.SingletonHolder.instance.reset();
    }
}
