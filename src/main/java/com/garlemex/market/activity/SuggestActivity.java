/*
 * Screen whose layout is activity_suggest, with click listeners on its back image and its submit
 * text, each bound to this activity.
 */
package com.garlemex.market.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.garlemex.market.R;

import app.market.ui.BaseLayoutActivity;
import app.market.ui.MultiClickListener;
import app.market.ui2.PageClickListener;

public final class SuggestActivity extends BaseLayoutActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new MultiClickListener(this,10));
        ((TextView) findViewById(R.id.suggestSubmit)).setOnClickListener(new PageClickListener(this,16));
    }

}
