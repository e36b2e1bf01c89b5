/*
 * Shows one sale order's details. initViews copies the order id from the launching intent. Each
 * onResume posts a signed request with the user token and that id, and MarketDetailsCallback
 * handles the parsed MarketDetailsBean. loadImage sets up a zoomable view and fills it through
 * ImageLoadTarget.
 */
package com.garlemex.market.activity;

import app.util.ApiClient;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.garlemex.market.R;
import com.garlemex.market.bean.MarketDetailsBean;

import java.util.TreeMap;

import app.market.ui.BaseLayoutActivity;
import app.market.ui.MarketDetailsCallback;


import app.market.ui2.ScreenActionClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class MarketDetailsActivity extends BaseLayoutActivity {

    /**
     * Empty until initViews copies the intent extra. If onResume ran before that, the empty string
     * would be sent as the order id.
     */
    public String marketOrderIdNo = "";

    /**
     * Zoom is enabled up to 15x before the download starts. ImageLoadTarget later picks the
     * minimum scale type from the image's shape. Failures are swallowed, so a bad url just leaves
     * the view empty.
     */
    public final void loadImage(Context context, String url, SubsamplingScaleImageView imageView) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            imageView.setQuickScaleEnabled(true);
            imageView.setMaxScale(15.0f);
            imageView.setZoomEnabled(true);
            imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);

            // downloadOnly makes Glide deliver a File, not a bitmap, which is why ImageLoadTarget
            // casts its result to File.
            RequestBuilder requestBuilder = Glide.with(context).downloadOnly().load(url);

            requestBuilder.into(new ImageLoadTarget(context, imageView));

        } catch (Exception unused) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A TreeMap keeps the parameters sorted by key.
        TreeMap params = new TreeMap();
        String userToken = BaseApplication.getUserInfo(MarketDetailsActivity.this).user_token;
        Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
        params.put("user_token",userToken);
        params.put("market_order_id_no",marketOrderIdNo);

        // The request runs on every resume, so the details are refetched each time the screen
        // returns to the front.
        ApiClient.postSignedRequest(params, new MarketDetailsCallback(this, MarketDetailsBean.class), "https://api.market.example/index.php/market/saleorder/getSaleInfo");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new ScreenActionClickListener(this, 7));

        // checkNotNull throws if the extra is missing, so this screen must be started with
        // "market_order_id_no".
        String orderId = getIntent().getStringExtra("market_order_id_no");
        Intrinsics.checkNotNull(orderId);
        this.marketOrderIdNo = orderId;

    }
    
}
