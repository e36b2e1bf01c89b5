package app.market.ui;

import com.garlemex.market.R;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.view.NoScrollViewPager;

import tabs.TabSelectListener;

/**
 * Moves the pager to the selected tab at once, with no smooth scroll.
 */
public final class ViewPagerPageListener implements TabSelectListener {

    public final MyActivity activity;

    public ViewPagerPageListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselect(int position) {}

    @Override
    public void onTabSelect(int position) {
        NoScrollViewPager viewPager = activity.findViewById(R.id.viewpager);
        // Clearing populatePending makes the jump to the page happen immediately.
        viewPager.populatePending = false;
        viewPager.setCurrentItemInternal(position, false, false, 0);
    }

}
