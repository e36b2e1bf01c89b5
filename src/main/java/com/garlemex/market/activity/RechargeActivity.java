/*
 * Recharge screen. initViews wires the back button, the two payment rows (bankPayLin, alipayLin)
 * and the buy button to click listeners, then posts the user token as a signed request whose reply
 * RechargeTipsCallback parses as PayeaseBalanceInfoBean.
 */
package com.garlemex.market.activity;

import app.util.ApiClient;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.market.ui.BaseLayoutActivity;
import app.market.ui.RechargeClickListener;
import app.market.ui.RechargeTipsCallback;
import app.market.ui2.ScreenClickListener;
import app.market.ui2.PageClickListener;

import kotlin.jvm.internal.Intrinsics;

import com.garlemex.market.R;
import com.garlemex.market.bean.PayeaseBalanceInfoBean;

import java.util.TreeMap;

public final class RechargeActivity extends BaseLayoutActivity {
    /**
     * The chosen payment method: "1" bank card, "2" Alipay; empty until one is picked.
     */
    public String payType;

    public RechargeActivity() {
        // Starting at "" keeps payType non-null before any row is tapped.
        this.payType = "";
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new RechargeClickListener(this, 0));
        ((LinearLayout) findViewById(R.id.bankPayLin)).setOnClickListener(new ScreenClickListener(this, 14));
        ((LinearLayout) findViewById(R.id.alipayLin)).setOnClickListener(new RechargeClickListener(this, 1));
        ((TextView) findViewById(R.id.buyNow)).setOnClickListener(new PageClickListener(this, 14));

        TreeMap<String,String> params = new TreeMap<>();
        String userToken = BaseApplication.getUserInfo(this).user_token;
        // No try surrounds this, so a null token throws a NullPointerException out of initViews
        // after the listeners are already set.
        Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
        params.put("user_token", userToken);

        RechargeTipsCallback callback = new RechargeTipsCallback(this, PayeaseBalanceInfoBean.class);
        String url = "https://backend.example/index.php/market/Payeasenet/getAccountCashInfo";
        ApiClient.postSignedRequest(params, callback, url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }
}
