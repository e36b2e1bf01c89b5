/*
 * Pull-to-refresh and load-more listener dispatched by index. Refresh indices 6 to 10 each call
 * one screen's reload method. Load-more indices 3 and 5 raise a page counter and then fetch more
 * collections or sale listings. An index that a callback does not handle makes that callback do
 * nothing. The object must be the type its index expects, or the cast fails.
 */
package listener;

import com.garlemex.market.activity.AllCollectionActivity;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.activity.MoreAccountActivity;
import com.garlemex.market.activity.MyBuyOrderActivity;
import com.garlemex.market.activity.MySaleOrderActivity;
import com.garlemex.market.activity.SelectSaleActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.market.MineFragment;
import app.market.adapter.MySaleAdapter;

/**
 * Shared listener; {@code index} selects the screen it acts for. Index 4 is ComposeActivity's
 * row listener, whose adapter reads {@link #activity}.
 */
public final class BoxRefreshListener implements OnRefreshListener, OnLoadMoreListener, MySaleAdapter.MySaleClickListener {
    public final Object activity;
    public final int index;

    public BoxRefreshListener(Object activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (index) {
            case 6:
                ((MoreAccountActivity) activity).refresh();
                return;
            case 7:
                ((MyBuyOrderActivity) activity).refresh();
                return;
            case 8:
                ((MySaleOrderActivity) activity).refresh();
                return;
            case 9:
                ((SelectSaleActivity) activity).refreshData();
                return;
            case 10:
                ((MineFragment) activity).refreshBoxes();
                return;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        switch (index) {
            case 3:
                AllCollectionActivity allCollectionActivity = (AllCollectionActivity) activity;
                // Advancing first means loadCollections runs with the next page number; for
                // example, collectionPage 1 becomes 2.
                allCollectionActivity.collectionPage++;
                allCollectionActivity.loadCollections();
                return;
            case 5:
                GoodsListActivity goodsListActivity = (GoodsListActivity) activity;
                // GoodsListActivity follows the same order: page index first, then the sale list
                // load.
                goodsListActivity.pageIndex++;
                goodsListActivity.loadSaleList();
                return;
        }
    }
}
