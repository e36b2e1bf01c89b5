/*
 * Shows the user's items on sale in a two-column grid with pull-to-refresh and load-more. Each
 * resume runs refresh, which zeroes pageIndex, clears dataList and redraws before loadSales posts
 * the user token and page number as a signed request. The reply's rows are appended to dataList,
 * which the adapter shares, skipping any whose market_order_id_no is already present. Every
 * outcome, whether success, error response or an exception while building the request, ends both
 * indicators. initViews must run first, since refresh and loadSales rely on adapter.
 */
package com.garlemex.market.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import adapters.SaleAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiCallback;

import app.market.ui2.FormClickListener;
import app.market.ui2.PageClickListener;

import com.garlemex.market.R;
import com.garlemex.market.bean.MySaleBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.TreeMap;

import listener.BoxItemListener;
import player.CollectionRefreshListener;
import listener.RefreshListener;

import app.util.ApiClient;

import app.market.ui.BaseLayoutActivity;

import navigation.ActivityNavigator;

public final class MySaleActivity extends BaseLayoutActivity {
    /**
     * Starting page; refresh resets pageIndex to this before each full reload.
     */
    public static final int PAGE_START = 0;

    
    /**
     * Built in initViews around dataList; refresh calls it, so refresh must not run before
     * initViews.
     */
    public SaleAdapter adapter;
    /**
     * Becomes the "page" parameter in loadSales; within this class only refresh sets it.
     */
    public int pageIndex;

    
    /**
     * Shared with adapter by reference; rows are only cleared or appended here, so notifying the
     * adapter is enough to redraw.
     */
    public ArrayList<MySaleBean.Data> dataList = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mysale;
    }


    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new PageClickListener(this, 11));
        ((TextView) findViewById(R.id.toMySale)).setOnClickListener(new FormClickListener(this, 13));

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The grid scrolls vertically with two cells per row.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(layoutManager);
        // Passing dataList itself means adds and clears made in the callbacks reach the grid after
        // notifyDataSetChanged.
        adapter = new SaleAdapter(this, dataList);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Here the pull-down gesture goes to a RefreshListener and load-more to a BoxItemListener,
        // both built around this activity.
        refreshLayout.setOnRefreshListener(new RefreshListener(MySaleActivity.this, 10));
        refreshLayout.setOnLoadMoreListener(new BoxItemListener(this, 7));
        // Taps on grid cells go to this listener, assigned straight to the adapter's public field
        // rather than through a setter.
        adapter.clickListener = new CollectionRefreshListener(this, 9);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so edits made on other screens show when
        // the user comes back.
        refresh();
    }

    public final void refresh() {
        pageIndex = PAGE_START;
        dataList.clear();
        // Clearing and notifying before the request empties the grid at once instead of showing
        // stale rows until the reply comes.
        adapter.notifyDataSetChanged();
        ActivityNavigator.log("onRefresh page:" + pageIndex, null, 2);
        loadSales();
    }

    public final void loadSales() {
        // If building or posting the request throws, the outer catch ends both indicators and logs
        // the message.
        try {
            // Sorted by key, so page precedes user_token in the map.
            TreeMap params = new TreeMap();
            params.put("user_token", BaseApplication.getUserInfo(this).user_token);
            String value = String.valueOf(pageIndex);
            params.put("page", value);


            // onSuccess receives the reply cast to MySaleBean, the class given here.
            ApiClient.postSignedRequest(params, new ApiCallback(this, MySaleBean.class, false, false, false, 24) {
                @Override
                public void onSuccess(Object result) {
                    MySaleBean bean = (MySaleBean) result;
                    // Looked up before the try so the finally below can stop the refresh animation
                    // even when processing the rows fails.
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) MySaleActivity.this.findViewById(R.id.refreshLayout);
                    try {
                        try {
                            // Hides the empty-box view when rows arrive; an empty response on an
                            // empty list shows it again.
                            if (bean.data.size() > 0) {
                                ((TextView) MySaleActivity.this.findViewById(R.id.nothingBoxIv)).setVisibility(View.GONE);
                            } else if (dataList.isEmpty()) {
                                ((TextView) MySaleActivity.this.findViewById(R.id.nothingBoxIv)).setVisibility(View.VISIBLE);
                            }
                            // Skip entries that are already in the list
                            for (MySaleBean.Data item : bean.data) {
                                // Each incoming item is compared with every row already held by
                                // market_order_id_no, with two null ids counting as equal. For
                                // example, holding X and Y and receiving Y and Z adds only Z, so
                                // the list becomes X, Y, Z.
                                boolean canAdd = true;
                                Iterator iterator = MySaleActivity.this.dataList.iterator();
                                while (iterator.hasNext()) {
                                    MySaleBean.Data existing = (MySaleBean.Data)iterator.next();
                                    if (Objects.equals(existing.market_order_id_no, item.market_order_id_no)) {
                                        canAdd = false;
                                    }
                                }
                                if (canAdd) {
                                    dataList.add(item);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        } finally {
                            // Reached even when row handling throws, so a pull-down always gets
                            // ended once a reply is processed.
                            refreshLayout.finishRefresh();
                        }
                        try {
                            // Load-more is ended too, in its own try, whichever gesture started
                            // the request.
                            refreshLayout.finishLoadMore();
                        } catch (Exception e) {
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onError(Response response) {
                    // Base error handling runs first, then both spinners are stopped so a failed
                    // call does not leave the layout stuck loading.
                    super.onError(response);
                    try {
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) MySaleActivity.this.findViewById(R.id.refreshLayout);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } catch (Exception e) {
                    }
                }
            }, "https://api.shop.example/index.php/market/saleorder/getMySaleingList");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            } catch (Exception e2) {
            }
            ActivityNavigator.log("error : " + e.getMessage(), null, 2);
        }
    }
}
