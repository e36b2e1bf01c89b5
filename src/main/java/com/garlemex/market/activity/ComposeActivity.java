/*
 * Shows the user's own sale orders in a two-column grid that can be paged, fetched with the user's
 * token and a page number. initViews builds the grid, its adapter and the pull-to-refresh layout.
 * onResume calls refreshList, which resets to page 0, empties saleList and calls loadSaleList. The
 * success callback merges incoming orders into saleList by order id, toggles the empty-state view
 * and stops the refresh and load-more indicators. saleList, pageIndex and mAdapter are shared by
 * these methods, and mAdapter must be set by initViews before refreshList runs.
 */
package com.garlemex.market.activity;

import android.view.View;
import app.market.adapter.MySaleAdapter;
import api.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import app.market.ui2.ScreenClickListener;
import app.market.ui2.ScreenActionClickListener;
import navigation.ActivityNavigator;
import app.util.ApiClient;
import handlers.BankListClickListener;
import listener.BoxRefreshListener;
import player.CollectionRefreshListener;
import app.market.ui.BaseLayoutActivity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.R;
import com.garlemex.market.bean.MySaleBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.TreeMap;

public final class ComposeActivity extends BaseLayoutActivity {

    /**
     * Assigned only in initViews; refreshList and the success callback throw
     * UninitializedPropertyAccessException while it is still null.
     */
    public MySaleAdapter mAdapter;
    /**
     * Sent as the "page" parameter; refreshList sets it back to 0 before each reload.
     */
    public int pageIndex;
    /**
     * Orders currently shown, in the order they arrived; loadSaleList's merge keeps any
     * market_order_id_no from appearing twice.
     */
    public ArrayList<MySaleBean.Data> saleList = new ArrayList<>();

    public final void loadSaleList() {
        try {
            TreeMap params = new TreeMap();
            params.put("user_token", BaseApplication.getUserInfo(this).user_token);
            params.put("page", String.valueOf(this.pageIndex));
            // Posts the token and page as a signed request; the callback below receives the parsed
            // MySaleBean on success or the raw Response on failure.
            ApiClient.postSignedRequest(params, new ApiCallback<MySaleBean>(this, MySaleBean.class, false, false, false, 24) {

                @Override
                public void onSuccess(MySaleBean mySaleBean) {
                    Intrinsics.checkNotNullParameter(mySaleBean, "bean");
                    try {
                        // A non-empty page hides the empty-state view, but an empty page shows it
                        // only when nothing is listed yet, so an empty later page leaves existing
                        // rows without the placeholder.
                        if (mySaleBean.data.size() > 0) {
                            ((TextView) ComposeActivity.this.findViewById(R.id.nothingBoxIv)).setVisibility(View.GONE);
                        } else if (saleList.isEmpty()) {
                            ((TextView) ComposeActivity.this.findViewById(R.id.nothingBoxIv)).setVisibility(View.VISIBLE);
                        }
                        // Add only orders that are not listed yet
                        for (MySaleBean.Data data : mySaleBean.data) {
                            // Each incoming order is compared with every listed one by
                            // market_order_id_no. For example, listed A,B and a page of A,C,C adds
                            // only C, giving A,B,C; the second C is skipped because the first was
                            // already appended.
                            boolean isNew = true;
                            for (MySaleBean.Data existing : ComposeActivity.this.saleList) {
                                if (Intrinsics.areEqual(existing.market_order_id_no, data.market_order_id_no)) {
                                    isNew = false;
                                }
                            }
                            if (isNew) {
                                ComposeActivity.this.saleList.add(data);
                            }
                        }
                        // A null adapter throws here, but the catch below swallows it, so the
                        // indicators are still stopped.
                        MySaleAdapter adapter = ComposeActivity.this.mAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }
                    } catch (Exception ignored) {
                    }
                    // Both indicators are finished whether the request came from pull-to-refresh
                    // or load-more, so whichever one is running stops.
                    try {
                        ((SmartRefreshLayout) ComposeActivity.this.findViewById(R.id.refreshLayout)).finishRefresh();
                        ((SmartRefreshLayout) ComposeActivity.this.findViewById(R.id.refreshLayout)).finishLoadMore();
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(Response<MySaleBean> response) {
                    // After the base handling, the indicators are stopped as on success, so a
                    // failed request does not leave a spinner running.
                    super.onError(response);
                    try {
                        ((SmartRefreshLayout) ComposeActivity.this.findViewById(R.id.refreshLayout)).finishRefresh();
                        ((SmartRefreshLayout) ComposeActivity.this.findViewById(R.id.refreshLayout)).finishLoadMore();
                    } catch (Exception ignored) {
                    }
                }
            }, "https://market-api.example/index.php/market/saleorder/getMySaleingList");
        } catch (Exception e) {
            // Reached when building or posting the request throws synchronously; the indicators
            // are stopped here as well and the message is logged.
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
        // Starting again at page 0 with an empty list means the merge in loadSaleList cannot drop
        // any returned order as already listed.
        this.pageIndex = 0;
        this.saleList.clear();
        MySaleAdapter mySaleAdapter = this.mAdapter;
        if (mySaleAdapter != null) {
            // Notifying before the reload removes the old rows from the grid at once instead of
            // when the response arrives.
            mySaleAdapter.notifyDataSetChanged();
            ActivityNavigator.log("onRefresh page:" + this.pageIndex, null, 2);
            loadSaleList();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mysale;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new ScreenActionClickListener(this, 4));
        ((TextView) findViewById(R.id.toMySale)).setOnClickListener(new ScreenClickListener(this, 6));
        // A two-span grid scrolling vertically, so orders appear two per row.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(layoutManager);
        // The adapter is built over saleList, the list that loadSaleList and refreshList change
        // before each notifyDataSetChanged.
        this.mAdapter = new MySaleAdapter(this, this.saleList);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        MySaleAdapter mySaleAdapter = this.mAdapter;
        if (mySaleAdapter != null) {
            recyclerView.setAdapter(mySaleAdapter);
            ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setRefreshHeader(new ClassicsHeader(this));
            ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setRefreshFooter(new ClassicsFooter(this));
            ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setOnRefreshListener(new CollectionRefreshListener(this, 6));
            ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setOnLoadMoreListener(new BankListClickListener(this, 7));
            MySaleAdapter mySaleAdapter2 = this.mAdapter;
            if (mySaleAdapter2 != null) {
                mySaleAdapter2.listener = new BoxRefreshListener(this, 4);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is reloaded from page 0 each time;
        // this depends on initViews having set mAdapter first.
        refreshList();
    }
}
