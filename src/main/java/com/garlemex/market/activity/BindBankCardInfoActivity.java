/*
 * Shows the user's bound bank card details. The request is sent from onResume rather than
 * initViews, so the data is fetched again every time the screen returns to the foreground.
 * BankInfoCallback receives the parsed MyBankInfoBean.
 */
package com.garlemex.market.activity;

import app.util.ApiClient;

import android.widget.ImageView;
import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.bean.MyBankInfoBean;

import java.util.TreeMap;

import app.market.ui.BankInfoCallback;
import app.market.ui.BaseLayoutActivity;

import app.market.ui2.ScreenActionClickListener;
import app.market.ui2.FormClickListener;

import navigation.ActivityNavigator;

public final class BindBankCardInfoActivity extends BaseLayoutActivity {
    @Override
    public void onResume() {
        super.onResume();
        // Any failure while building or sending the request is printed and logged, and the screen
        // keeps whatever it already shows.
        try {
            TreeMap params = new TreeMap();
            String userToken = BaseApplication.getUserInfo(this).user_token;
            params.put("user_token", userToken);
            ApiClient.postSignedRequest(params, new BankInfoCallback(this, MyBankInfoBean.class), "https://api.shop.example/index.php/market/Payeasenet/getUserBankInfo");
        } catch (Exception e) {
            e.printStackTrace();
            ActivityNavigator.log("error : " + e.getMessage(), null, 2);
        }
    }

    @Override // app.market.ui.BaseLayoutActivity
    public int getLayoutId() {
        return R.layout.activity_bindcardinfo;
    }

    @Override // app.market.ui.BaseLayoutActivity
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new FormClickListener(this, 5));
        ((TextView) findViewById(R.id.rebind)).setOnClickListener(new ScreenActionClickListener(this, 3));
    }
}
