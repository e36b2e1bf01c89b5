/*
 * Mirror of the tab listener: when the viewpager selects a page, the tab bar's current tab is set
 * to the same index and the activity's checkLogin runs for that position. Scroll progress and
 * scroll state changes are ignored.
 */
package app.market.ui;

import com.flyco.tablayout.CommonTabLayout;
import com.garlemex.market.R;
import com.garlemex.market.activity.MyActivity;

import androidx.viewpager.widget.ViewPager;

public final class TabSyncPageListener implements ViewPager.OnPageChangeListener {

    public final MyActivity activity;

    public TabSyncPageListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {
        CommonTabLayout tabLayout = activity.findViewById(R.id.sliding_tabs);
        tabLayout.setCurrentTab(position);
        this.activity.checkLogin(position);
    }

}
