/*
 * Inflates the activity_idverify layout and attaches click listeners to its back and id_commit
 * views; it holds no state and makes no requests of its own.
 */
package com.garlemex.market.activity;

import android.widget.ImageView;
import android.widget.TextView;

import app.market.ui2.ScreenActionClickListener;
import app.market.ui2.FormClickListener;
import app.market.ui.BaseLayoutActivity;

import com.garlemex.market.R;

public final class IdVerifyActivity extends BaseLayoutActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_idverify;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new FormClickListener(this, 8));
        ((TextView) findViewById(R.id.id_commit)).setOnClickListener(new ScreenActionClickListener(this, 6));
    }
}
