/*
 * Listener for pull-to-refresh and load-more across several screens, with a separate set of
 * indices for each callback. Refresh handles 6, 8, 10 and 13 by calling the screen's reload method
 * directly. Load-more handles 7, 9, 11, 12 and 14 by raising the screen's page field and then
 * calling its loader. Indices outside a callback's set are ignored, and an object of the wrong
 * type for its index fails at the cast.
 */
package listener;

import com.garlemex.market.activity.AllCollectionActivity;
import com.garlemex.market.activity.MoreAccountActivity;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.MyBuyOrderActivity;
import com.garlemex.market.activity.MySaleActivity;
import com.garlemex.market.activity.MySaleOrderActivity;
import com.garlemex.market.activity.SelectSaleActivity;
import com.garlemex.market.activity.SingleCollectionActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.market.MineFragment;

/**
 * Shared refresh and load-more listener; {@code index} selects the screen it acts for.
 */
public final class RefreshListener implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Typed as Object so that activities and MineFragment can share one listener class.
     */
    public final Object activity;
    public final int index;

    public RefreshListener(Object activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (index) {
            case 6:
                ((AllCollectionActivity) activity).refreshBoxes();
                return;
            case 8:
                ((MyAccountActivity) activity).refresh();
                return;
            case 10:
                ((MySaleActivity) activity).refresh();
                return;
            case 13:
                ((SingleCollectionActivity) activity).refreshData();
                return;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        switch (index) {
            case 7:
                MoreAccountActivity moreAccountActivity = (MoreAccountActivity) activity;
                // The counter is raised before loadData, so the load runs with the next page; for
                // example, page 1 becomes 2.
                moreAccountActivity.page++;
                moreAccountActivity.loadData();
                return;
            case 9:
                MyBuyOrderActivity myBuyOrderActivity = (MyBuyOrderActivity) activity;
                myBuyOrderActivity.pageIndex++;
                myBuyOrderActivity.loadOrders();
                return;
            case 11:
                MySaleOrderActivity mySaleOrderActivity = (MySaleOrderActivity) activity;
                mySaleOrderActivity.pageIndex++;
                mySaleOrderActivity.loadSaleOrders();
                return;
            case 12:
                SelectSaleActivity selectSaleActivity = (SelectSaleActivity) activity;
                selectSaleActivity.page++;
                selectSaleActivity.loadData();
                return;
            case 14:
                MineFragment mineFragment = (MineFragment) activity;
                // MineFragment's box page is raised first, so getUserBoxList runs with the
                // following page.
                mineFragment.boxPage++;
                mineFragment.getUserBoxList();
                return;
        }
    }
}
