/*
 * A cash-out screen that wires its back and confirm buttons, then requests the user's balance info
 * while the views are set up and hands the parsed PayeaseBalanceInfoBean to CashOutInfoCallback.
 */
package com.garlemex.market.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.bean.PayeaseBalanceInfoBean;

import java.util.TreeMap;

import app.util.ApiClient;

import app.market.ui.BaseLayoutActivity;
import app.market.ui.CashOutInfoCallback;

import app.market.ui2.FormClickListener;
import app.market.ui2.PageClickListener;

public final class CashOutActivity extends BaseLayoutActivity {


    @Override // app.market.ui.BaseLayoutActivity
    public int getLayoutId() {
        return R.layout.activity_cashout;
    }

    @Override // app.market.ui.BaseLayoutActivity
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new PageClickListener(this, 4));
        ((TextView) findViewById(R.id.confirm)).setOnClickListener(new FormClickListener(this, 6));
        // Runs only in initViews, not on resume, and an exception while building or sending the
        // request is swallowed with no log.
        try {
            TreeMap params = new TreeMap();
            String userToken = BaseApplication.getUserInfo(this).user_token;
            params.put("user_token", userToken);
            ApiClient.postAccountCashInfo(params, new CashOutInfoCallback(this, PayeaseBalanceInfoBean.class));
        } catch (Exception ex) {
        }
    }
}
