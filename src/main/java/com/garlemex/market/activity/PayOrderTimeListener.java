/*
 * Bridges CountDownManager callbacks to a PayOrderActivity. Each updateTime call writes
 * ActivityNavigator.formatTime of the remaining time into the item_order_time label, and
 * onComplete finishes that activity.
 */
package com.garlemex.market.activity;

import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.utils.CountDownManager;

import navigation.ActivityNavigator;

public final class PayOrderTimeListener implements CountDownManager.CountDownListener {
    public final PayOrderActivity activity;

    @Override
    public void updateTime(Long time){
        ((TextView) activity.findViewById(R.id.item_order_time)).setText(ActivityNavigator.formatTime(time));
    }

    public PayOrderTimeListener(PayOrderActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(){
        activity.finish();
    }
}
