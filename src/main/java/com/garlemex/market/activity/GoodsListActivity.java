/*
 * Lists the open sale orders for one goods SKU in a two-column grid, next to a tag list and a
 * goods list. The SKU id comes from the launching intent. loadSaleList posts it with the user
 * token, page number and sortType, then merges the results into saleList by order id. refreshList
 * resets to page 0 and reloads; it also runs on every EventGoodRefresh, which the activity
 * registers for in initViews and unregisters from in onDestroy. initViews also requests the tag
 * list once through GoodsSortCallback, and the listener classes it creates receive the activity
 * itself.
 */
package com.garlemex.market.activity;

import app.market.adapter.GoodListAdapter;
import app.market.adapter.MarketTabAdapter;
import app.market.adapter.SaleListAdapter;
import api.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import app.market.ui2.ScreenClickListener;
import app.market.ui2.FormClickListener;
import app.market.ui2.PageClickListener;
import navigation.ActivityNavigator;
import app.util.ApiClient;
import handlers.BankListClickListener;
import listener.BoxItemListener;
import listener.BoxRefreshListener;
import player.CollectionRefreshListener;
import ui.ActionClickListener;
import app.market.ui.BaseLayoutActivity;
import app.market.ui.GoodsSortCallback;
import app.market.ui.MultiClickListener;
import app.market.ui.SearchTextWatcher;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.R;
import com.garlemex.market.bean.EventGoodRefresh;
import com.garlemex.market.bean.MarketGoodListBean;
import com.garlemex.market.bean.MarketTabBean;
import com.garlemex.market.bean.SaleListBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class GoodsListActivity extends BaseLayoutActivity {

    /**
     * Adapter for recyclerViewCollection, built over goodsCollectionList in initViews; no method
     * of this class adds to that list.
     */
    public GoodListAdapter goodsCollectionAdapter;
    public ArrayList<MarketGoodListBean.Data> goodsCollectionList = new ArrayList<>();
    /**
     * Adapter for the single-column tag list, built over goodsTabList; the tag response is handed
     * to GoodsSortCallback rather than to a method of this class.
     */
    public MarketTabAdapter goodsSortAdapter;
    public ArrayList<MarketTabBean.Data> goodsTabList = new ArrayList<>();
    public boolean initialLoad = true;
    public String tagId = "";
    /**
     * Sent as "page"; refreshList sets it back to 0, and it starts at 0 for the first load in
     * initViews.
     */
    public int pageIndex;
    public SaleListAdapter mAdapter;
    public ArrayList<SaleListBean.Data> saleList = new ArrayList<>();
    /**
     * SKU filter sent as good_sku_id_no with every sale-list request; set from the intent in
     * initViews.
     */
    public String skuId = "";
    /**
     * Sent as sort_type with every request; it starts as "4" until another method changes it.
     */
    public String sortType = "4";

    public final void loadSaleList() {
        try {
            TreeMap params = new TreeMap();
            params.put("user_token", BaseApplication.getUserInfo(this).user_token);
            params.put("page", String.valueOf(this.pageIndex));
            params.put("good_sku_id_no", this.skuId);
            params.put("sort_type", this.sortType);
            // Posts the token, page, SKU and sort key as a signed request; the callback below
            // merges results, notifies the adapter and stops the indicators.
            ApiClient.postSignedRequest(params, new ApiCallback<SaleListBean>(this, SaleListBean.class, false, false, false, 24) {

                @Override
                public void onSuccess(SaleListBean saleListBean) {
                    Intrinsics.checkNotNullParameter(saleListBean, "bean");
                    // There is no empty-state toggle on this screen; an empty page only leaves
                    // saleList as it was.
                    try {
                        // Add only orders that are not listed yet
                        for (SaleListBean.Data data : saleListBean.data) {
                            // Each incoming order is compared with every listed one by
                            // market_order_id_no. For example, listed X and a page of X,Y,Y
                            // appends Y once, because the second Y finds the first already in
                            // saleList.
                            boolean isNew = true;
                            for (SaleListBean.Data existing : GoodsListActivity.this.saleList) {
                                if (Intrinsics.areEqual(existing.market_order_id_no, data.market_order_id_no)) {
                                    isNew = false;
                                }
                            }
                            if (isNew) {
                                GoodsListActivity.this.saleList.add(data);
                            }
                        }
                        // A null adapter throws here, but the catch below swallows it, so the
                        // indicators are still finished.
                        SaleListAdapter adapter = GoodsListActivity.this.mAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }
                    } catch (Exception ignored) {
                    }
                    // Both indicators are finished regardless of which gesture started the
                    // request, so whichever one is running stops.
                    try {
                        ((SmartRefreshLayout) GoodsListActivity.this.findViewById(R.id.refreshLayout)).finishRefresh();
                        ((SmartRefreshLayout) GoodsListActivity.this.findViewById(R.id.refreshLayout)).finishLoadMore();
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(Response<SaleListBean> response) {
                    super.onError(response);
                    try {
                        ((SmartRefreshLayout) GoodsListActivity.this.findViewById(R.id.refreshLayout)).finishRefresh();
                        ((SmartRefreshLayout) GoodsListActivity.this.findViewById(R.id.refreshLayout)).finishLoadMore();
                    } catch (Exception ignored) {
                    }
                }
            }, "https://market-api.example/index.php/market/saleorder/getSaleingList");
        } catch (Exception e) {
            // Reached when building or posting the request throws synchronously; the indicators
            // are stopped and the message is logged.
            e.printStackTrace();
            try {
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).finishRefresh();
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).finishLoadMore();
            } catch (Exception ignored) {
            }
            ActivityNavigator.log("error : " + e.getMessage(), null, 2);
        }
    }

    public final void refreshList() {
        // Page 0 and an empty list let every returned order pass the merge check.
        this.pageIndex = 0;
        this.saleList.clear();
        SaleListAdapter saleListAdapter = this.mAdapter;
        if (saleListAdapter != null) {
            // Notifying before the reload removes the old rows at once instead of when the
            // response arrives.
            saleListAdapter.notifyDataSetChanged();
            loadSaleList();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    @Override
    public void initViews() {
        // Registering at the start of setup lets onEventMainThread receive EventGoodRefresh from
        // here on; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new PageClickListener(this, 5));
        try {
            // The fallback to an empty string happens only when reading the extra throws.
            this.skuId = String.valueOf(getIntent().getStringExtra("skuId"));
        } catch (Exception ignored) {
            this.skuId = "";
        }
        ((TextView) findViewById(R.id.goodsPrice)).setOnClickListener(new ScreenClickListener(this, 8));
        ((TextView) findViewById(R.id.goodsTime)).setOnClickListener(new MultiClickListener(this, 4));
        // A two-span grid scrolling vertically, so sale orders appear two per row.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(layoutManager);
        // mAdapter is assigned before loadSaleList below, because the success callback notifies
        // it.
        this.mAdapter = new SaleListAdapter(this, this.saleList);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        SaleListAdapter saleListAdapter = this.mAdapter;
        if (saleListAdapter != null) {
            recyclerView.setAdapter(saleListAdapter);
            ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setRefreshHeader(new ClassicsHeader(this));
            ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setRefreshFooter(new ClassicsFooter(this));
            ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setOnRefreshListener(new BankListClickListener(this, 8));
            ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setOnLoadMoreListener(new BoxRefreshListener(this, 5));
            // The first page loads here without refreshList, using the initial pageIndex of 0 and
            // the still-empty saleList.
            loadSaleList();
            ((EditText) findViewById(R.id.searchEt)).addTextChangedListener(new SearchTextWatcher(this));
            findViewById(R.id.searchOtherV).setOnClickListener(new ActionClickListener(this, 1));
            ((TextView) findViewById(R.id.sortTv)).setOnClickListener(new FormClickListener(this, 7));
            findViewById(R.id.cancelView).setOnClickListener(new ActionClickListener(this, 0));
            // The tag list uses a one-span grid, which lays its items out as a single vertical
            // column.
            LinearLayoutManager tagLayoutManager = new GridLayoutManager(this, 1);
            tagLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((RecyclerView) findViewById(R.id.recyclerViewTab)).setLayoutManager(tagLayoutManager);
            this.goodsSortAdapter = new MarketTabAdapter(this, this.goodsTabList);
            RecyclerView tagList = (RecyclerView) findViewById(R.id.recyclerViewTab);
            MarketTabAdapter marketTabAdapter = this.goodsSortAdapter;
            if (marketTabAdapter != null) {
                tagList.setAdapter(marketTabAdapter);
                ((SmartRefreshLayout) findViewById(R.id.refreshLayoutTab)).setEnableLoadMore(false);
                MarketTabAdapter marketTabAdapter2 = this.goodsSortAdapter;
                if (marketTabAdapter2 != null) {
                    marketTabAdapter2.listener = new BoxItemListener(this, 5);
                    try {
                        // The tag request carries only the token and no page, which matches
                        // load-more being disabled on refreshLayoutTab. A failure to send is only
                        // printed, and setup continues, so the goods list below is still built.
                        TreeMap params = new TreeMap();
                        params.put("user_token", BaseApplication.getUserInfo(this).user_token);
                        ApiClient.postSignedRequest(params, new GoodsSortCallback(this, MarketTabBean.class), "https://market-api.example/index.php/market/goodlist/getGoodSkuTagList");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The goods list also uses one vertical column.
                    LinearLayoutManager goodsLayoutManager = new GridLayoutManager(this, 1);
                    goodsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    ((RecyclerView) findViewById(R.id.recyclerViewCollection)).setLayoutManager(goodsLayoutManager);
                    this.goodsCollectionAdapter = new GoodListAdapter(this, this.goodsCollectionList);
                    RecyclerView goodsList = (RecyclerView) findViewById(R.id.recyclerViewCollection);
                    GoodListAdapter goodListAdapter = this.goodsCollectionAdapter;
                    if (goodListAdapter != null) {
                        // Load-more is disabled on refreshLayoutCollection right after this, so
                        // the goods list is not paged.
                        goodsList.setAdapter(goodListAdapter);
                        ((SmartRefreshLayout) findViewById(R.id.refreshLayoutCollection)).setEnableLoadMore(false);
                        GoodListAdapter goodListAdapter2 = this.goodsCollectionAdapter;
                        if (goodListAdapter2 != null) {
                            goodListAdapter2.listener = new CollectionRefreshListener(this, 7);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("goodsCollectionAdapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("goodsCollectionAdapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("goodsSortAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("goodsSortAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initViews, so EventBus no longer holds or
        // delivers to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goodslist;
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so refreshList can touch the adapter whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventGoodRefresh eventGoodRefresh) {
        // The event's contents are not read; any EventGoodRefresh triggers a full reload from page
        // 0.
        Intrinsics.checkNotNullParameter(eventGoodRefresh, "eventBean");
        refreshList();
    }
}
