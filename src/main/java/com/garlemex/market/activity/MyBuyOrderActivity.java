/*
 * Shows the signed-in user's buy orders as a vertical list with pull-to-refresh and load-more.
 * Every resume calls refresh, which zeroes pageIndex, empties dataList and redraws, and then calls
 * loadOrders. loadOrders posts a signed request carrying the user token and page number. The
 * success callback appends rows to dataList, which is the same list the adapter holds, and both
 * the success and error paths end the refresh and load-more indicators. initViews must run before
 * refresh, because refresh uses mAdapter.
 */
package com.garlemex.market.activity;

import app.market.adapter.BuyOrderAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiCallback;

import app.market.ui2.PageClickListener;

import com.garlemex.market.R;
import com.garlemex.market.bean.MyBuyOrderBean;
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

public final class MyBuyOrderActivity extends BaseLayoutActivity {
    /**
     * Page number for a fresh load; refresh puts pageIndex back to it.
     */
    public static final int PAGE_START = 0;
    /**
     * Sent as the "page" parameter by loadOrders; in this class only refresh assigns it.
     */
    public int pageIndex;
    public BuyOrderAdapter mAdapter;
    /**
     * The adapter holds this list by reference, and this class only clears it or appends to it,
     * never replacing it, so notifyDataSetChanged is all the adapter needs to show changes.
     */
    public ArrayList<MyBuyOrderBean.Data> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mybuyorder;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new PageClickListener(this, 9));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(layoutManager);
        mAdapter = new BuyOrderAdapter(this, dataList);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(mAdapter);

        // Pull-down refresh and pull-up load-more go to two different listener objects, each built
        // around this activity.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new BoxRefreshListener(this, 7));
        refreshLayout.setOnLoadMoreListener(new RefreshListener(this, 9));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first start, so returning to this screen drops any
        // pages already loaded and starts again from the first.
        refresh();
    }

    public final void refresh() {
        pageIndex = PAGE_START;
        dataList.clear();
        // Notifying straight after clear blanks the list on screen, so old rows do not stay
        // visible until the reply arrives.
        mAdapter.notifyDataSetChanged();
        ActivityNavigator.log("onRefresh page:" + pageIndex, null, 2);
        loadOrders();
    }

    public final void loadOrders() {
        // Any exception while building or posting the request lands in the outer catch, which
        // still ends both indicators and logs the message.
        try {
            // TreeMap keeps the parameters sorted by key, so page comes before user_token.
            TreeMap params = new TreeMap();
            params.put("user_token", BaseApplication.getUserInfo(this).user_token);
            params.put("page", String.valueOf(pageIndex));

            // onSuccess casts its result to MyBuyOrderBean, the class passed in here; the other
            // arguments go to ApiCallback as they are.
            ApiClient.postSignedRequest(params, new ApiCallback(this, MyBuyOrderBean.class, false, false, false, 24) {
                @Override
                public void onSuccess(Object result) {
                    MyBuyOrderBean bean = (MyBuyOrderBean) result;
                    // Fetched before the try blocks so the finally clause below can end the
                    // refresh even when handling the rows throws.
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) MyBuyOrderActivity.this.findViewById(R.id.refreshLayout);
                    try {
                        try {
                            // The empty-box view is hidden when rows arrive and shown again when
                            // a reply leaves the list empty.
                            if (bean.data.size() > 0) {
                                ((TextView) MyBuyOrderActivity.this.findViewById(R.id.nothingBoxIv)).setVisibility(View.GONE);
                            } else if (dataList.isEmpty()) {
                                ((TextView) MyBuyOrderActivity.this.findViewById(R.id.nothingBoxIv)).setVisibility(View.VISIBLE);
                            }
                            // Skip entries that are already in the list
                            for (MyBuyOrderBean.Data item : bean.data) {
                                // An item is kept only if no row already in dataList has an equal
                                // market_buy_order_id_no, and Objects.equals counts two null ids
                                // as equal. For example, holding A and B and receiving A and C
                                // appends only C, leaving A, B, C.
                                boolean canAdd = true;
                                Iterator iterator = MyBuyOrderActivity.this.dataList.iterator();
                                while (iterator.hasNext()) {
                                    MyBuyOrderBean.Data existing = (MyBuyOrderBean.Data) iterator.next();
                                    if (Objects.equals(existing.market_buy_order_id_no, item.market_buy_order_id_no)) {
                                        canAdd = false;
                                    }
                                }
                                if (canAdd) {
                                    dataList.add(item);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        } finally {
                            refreshLayout.finishRefresh();
                        }
                        try {
                            // Load-more is ended in its own try, and both indicators are ended
                            // whichever gesture started this load.
                            refreshLayout.finishLoadMore();
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Response response) {
                    // After the base error handling, both indicators are stopped so a failed
                    // request does not leave a spinner running.
                    super.onError(response);
                    try {
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) MyBuyOrderActivity.this.findViewById(R.id.refreshLayout);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } catch (Exception e) {
                    }
                }
            }, "https://api.shop.example/index.php/market/buyorder/getBuyOrderList");
        } catch (Exception e) {
            // Reached when building the request fails, for example when the stored user info
            // yields no token; the indicators are still stopped so the spinner does not hang.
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
