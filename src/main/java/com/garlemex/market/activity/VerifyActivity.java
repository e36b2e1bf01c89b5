/*
 * Requests information about one good when the screen opens. initViews wires the back image,
 * copies the itemId intent extra into goodId, and sends the user's token with that id through
 * ApiClient.postSignedRequest. The reply goes to a VerifyInfoCallback bound to this activity and
 * VerifyBean.
 */
package com.garlemex.market.activity;

import app.util.ApiClient;

import android.widget.ImageView;

import com.garlemex.market.R;
import com.garlemex.market.bean.VerifyBean;

import java.util.TreeMap;

import app.market.ui.VerifyInfoCallback;
import app.market.ui.BaseLayoutActivity;

import app.market.ui2.ScreenActionClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyActivity extends BaseLayoutActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_verify;
    }

    /**
     * Holds an empty string until initViews copies the itemId extra into it.
     */
    public String goodId = "";
    @Override
    public void initViews() {

        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new ScreenActionClickListener(this,11));    //返回

        String itemId = getIntent().getStringExtra("itemId");
        // If the launch has no itemId extra, this throws and no request is sent.
        Intrinsics.checkNotNull(itemId);
        goodId = itemId;

        // TreeMap keeps its keys sorted, so user_good_id_no comes before user_token no matter
        // which is put first.
        TreeMap<String,String> params = new TreeMap<>();
        String token = BaseApplication.getUserInfo(this).user_token;
        Intrinsics.checkNotNullExpressionValue(token, "BaseApplication.getUserInfo(this).user_token");
        params.put("user_token",token);
        params.put("user_good_id_no",goodId);
        ApiClient.postSignedRequest(params,new VerifyInfoCallback(this, VerifyBean.class),
                "https://api.market.example/index.php/market/user/getMyGoodCerInfo");
    }
}
