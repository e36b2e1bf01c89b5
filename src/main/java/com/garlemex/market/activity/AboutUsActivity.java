/*
 * Shows the about-us layout and wires its back image to a shared screen-action click listener,
 * passing this activity and the action code 1.
 */
package com.garlemex.market.activity;

import android.widget.ImageView;

import com.garlemex.market.R;

import app.market.ui.BaseLayoutActivity;

import app.market.ui2.ScreenActionClickListener;

public final class AboutUsActivity extends BaseLayoutActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new ScreenActionClickListener(this, 1));
    }
}
