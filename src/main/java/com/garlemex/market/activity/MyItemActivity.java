/*
 * Shows one of the user's items. initViews reads the required "itemId" extra and wires the back
 * and verify buttons. It then posts a single signed request with the user token and that id, and
 * ItemDetailCallback handles the reply as MyItemBean.
 */
package com.garlemex.market.activity;

import android.widget.ImageView;
import android.widget.TextView;

import app.market.ui2.FormClickListener;
import app.market.ui2.PageClickListener;

import com.garlemex.market.R;
import com.garlemex.market.bean.MyItemBean;

import java.util.Objects;
import java.util.TreeMap;

import app.util.ApiClient;

import app.market.ui.BaseLayoutActivity;
import app.market.ui.ItemDetailCallback;

public final class MyItemActivity extends BaseLayoutActivity {
    public String itemId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_myitem;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new PageClickListener(this, 10));

        // requireNonNull throws NullPointerException when the extra is absent, so the activity
        // fails here before any request is sent.
        itemId = Objects.requireNonNull(getIntent().getStringExtra("itemId"));

        ((TextView) findViewById(R.id.see_verify_tv)).setOnClickListener(new FormClickListener(this, 12));

        TreeMap params = new TreeMap();
        params.put("user_token", BaseApplication.getUserInfo(this).user_token);
        params.put("user_good_id_no", this.itemId);

        ApiClient.postSignedRequest(params, new ItemDetailCallback(this, MyItemBean.class), "https://api.shop.example/index.php/market/user/getMyGoodInfo");
    }
}
