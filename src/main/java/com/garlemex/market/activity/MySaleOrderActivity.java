/*
 * Shows the orders the user has sold as a vertical list with pull-to-refresh and load-more,
 * reusing the buy-order layout under a different title. Each resume runs refresh, which resets
 * pageIndex, clears dataList and redraws before loadSaleOrders posts the user token and page as a
 * signed request. Rows in the reply are appended to dataList, the list the adapter also holds,
 * skipping any with a market_order_id_no already present. All three outcomes end both indicators:
 * a reply, an error response, or an exception while building the request. initViews must run
 * first, since refresh uses adapter.
 */
package com.garlemex.market.activity;

import adapters.SaleOrderAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiCallback;

import app.market.ui2.PageClickListener;

import com.garlemex.market.R;
import com.garlemex.market.bean.MySaleOrderBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.TreeMap;

import listener.BoxRefreshListener;
import listener.RefreshListener;

import app.util.ApiClient;

import app.market.ui.BaseLayoutActivity;

import navigation.ActivityNavigator;

public final class MySaleOrderActivity extends BaseLayoutActivity {
    /**
     * Starting page restored into pageIndex by refresh.
     */
    public static final int PAGE_START = 0;
    /**
     * Sent as "page" by loadSaleOrders; in this class only refresh assigns it.
     */
    public int pageIndex;

    /**
     * Created in initViews over dataList; refresh relies on it being set already.
     */
    public SaleOrderAdapter adapter;

    /**
     * Shared with adapter by reference and only cleared or appended to here, so a notify call is
     * all the list needs to redraw.
     */
    public ArrayList<MySaleOrderBean.Data> dataList = new ArrayList();

    @Override
    public int getLayoutId() {
        // Same layout as the buy-order screen, so the view ids looked up below match it and the
        // title text is replaced in initViews.
        return R.layout.activity_mybuyorder;
    }


    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new PageClickListener(this, 12));

        ((TextView) findViewById(R.id.myTitle)).setText("我卖出的");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(layoutManager);
        adapter = new SaleOrderAdapter(this, dataList);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down and pull-up each go to their own listener object built around this activity.
        refreshLayout.setOnRefreshListener(new BoxRefreshListener(MySaleOrderActivity.this, 8));
        refreshLayout.setOnLoadMoreListener(new RefreshListener(this, 11));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, dropping pages loaded before.
        refresh();
    }

    /**
     * This reset is not logged; it resets the page index, clears the list and then fetches.
     */
    public final void refresh() {
        pageIndex = PAGE_START;
        dataList.clear();
        // Notifying after clear empties the screen immediately rather than showing old rows during
        // the request.
        adapter.notifyDataSetChanged();
        loadSaleOrders();
    }

    public final void loadSaleOrders() {
        // An exception while building or posting the request lands in the outer catch, which ends
        // both indicators and logs.
        try {
            TreeMap params = new TreeMap();
            params.put("user_token", BaseApplication.getUserInfo(this).user_token);
            String value = String.valueOf(pageIndex);
            params.put("page", value);

            // The reply reaches onSuccess cast to MySaleOrderBean, the class passed here.
            ApiClient.postSignedRequest(params, new ApiCallback(this, MySaleOrderBean.class, false, false, false, 24) {
                @Override
                public void onSuccess(Object result) {
                    MySaleOrderBean bean = (MySaleOrderBean) result;
                    // Fetched outside the try so the finally can end the refresh even when reading
                    // the rows throws.
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) MySaleOrderActivity.this.findViewById(R.id.refreshLayout);
                    try {
                        try {
                            // The empty-box view is hidden when rows arrive, shown when the list stays empty.
                            if (bean.data.size() > 0) {
                                ((TextView) MySaleOrderActivity.this.findViewById(R.id.nothingBoxIv)).setVisibility(View.GONE);
                            } else if (dataList.isEmpty()) {
                                ((TextView) MySaleOrderActivity.this.findViewById(R.id.nothingBoxIv)).setVisibility(View.VISIBLE);
                            }
                            // Skip entries that are already in the list
                            for (MySaleOrderBean.Data item : bean.data) {
                                // An item is appended only if no held row has an equal
                                // market_order_id_no, with two null ids counting as equal. For
                                // example, holding P and Q and receiving Q and R appends only R.
                                boolean canAdd = true;
                                Iterator iterator = MySaleOrderActivity.this.dataList.iterator();
                                while (iterator.hasNext()) {
                                    MySaleOrderBean.Data existing = (MySaleOrderBean.Data)iterator.next();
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
                            // Runs whether or not row handling threw, so the pull-down indicator
                            // is released after each reply.
                            refreshLayout.finishRefresh();
                        }
                        try {
                            // Load-more is ended separately, covering replies that started from a
                            // pull-up.
                            refreshLayout.finishLoadMore();
                        } catch (Exception e) {
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onError(Response response) {
                    // After the base handling, both indicators are stopped so an error does not
                    // leave a spinner showing.
                    super.onError(response);
                    try {
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) MySaleOrderActivity.this.findViewById(R.id.refreshLayout);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } catch (Exception e) {
                    }
                }
            }, "https://api.shop.example/index.php/market/buyorder/getSaleOrderList");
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
