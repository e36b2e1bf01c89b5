/*
 * Screen whose layout is activity_toservice; its only wiring is a FormClickListener on the back
 * image, given this activity and a fixed integer.
 */
package com.garlemex.market.activity;

import android.widget.ImageView;

import com.garlemex.market.R;

import app.market.ui.BaseLayoutActivity;
import app.market.ui2.FormClickListener;

public final class ToServiceActivity extends BaseLayoutActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_toservice;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new FormClickListener(this,17));
    }
}
