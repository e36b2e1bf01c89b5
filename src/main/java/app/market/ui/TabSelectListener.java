/*
 * Keeps the page in step with the tab bar: selecting a tab moves the viewpager to that index
 * without a scroll animation, and reselecting a tab does nothing.
 */
package app.market.ui;

import com.garlemex.market.R;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.view.NoScrollViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

public final class TabSelectListener implements OnTabSelectListener {

    public final MyActivity activity;

    public TabSelectListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselect(int position) {}

    @Override
    public void onTabSelect(int position) {
        NoScrollViewPager viewPager = activity.findViewById(R.id.viewpager);
        viewPager.setCurrentItem(position, false);
    }

}
