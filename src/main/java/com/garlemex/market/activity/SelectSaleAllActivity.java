/*
 * Lists, two per row, all of the user's items with good_type "1", and no SKU id is sent. onResume
 * calls refreshData, which zeroes page, clears items and calls loadData. Refresh and load-more
 * gestures go to listeners set in initViews. The callback appends only rows whose good_sku_id_no
 * is not yet listed, so at most one row per SKU is kept; it then redraws and stops both
 * indicators.
 */
package com.garlemex.market.activity;

import app.util.ApiClient;

import handlers.BankListClickListener;
import player.CollectionRefreshListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.market.adapter.SelectSaleAllAdapter;
import app.market.ui.BaseLayoutActivity;
import app.market.ui2.ScreenClickListener;

import com.garlemex.market.R;
import com.garlemex.market.bean.SingleCollectionBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import navigation.ActivityNavigator;

import api.ApiCallback;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import kotlin.jvm.internal.Intrinsics;

import com.scwang.smart.refresh.header.ClassicsHeader;

public final class SelectSaleAllActivity extends BaseLayoutActivity {
    /**
     * Built in initViews over items. refreshData needs it, so it must exist before onResume.
     */
    public SelectSaleAllAdapter adapter;

    /**
     * Sent as page. refreshData resets it to 0, and this class never increments it.
     */
    public int page;

    public ArrayList<SingleCollectionBean.Data> items;
    public SelectSaleAllActivity() {
        // Made in the constructor so the adapter receives this exact list, which is afterwards
        // only cleared or appended to.
        items = new ArrayList<>();
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.mysaleTitle)).setText("选择藏品");
        ((TextView) findViewById(R.id.nothingBoxIv)).setText("暂无未寄售的藏品");
        ((TextView) findViewById(R.id.toMySale)).setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new ScreenClickListener(this, 15));

        // Two vertical columns. GridLayoutManager extends LinearLayoutManager, which is why the
        // variable can have that type.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(layoutManager);
        adapter = new SelectSaleAllAdapter(this, items);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).setRefreshHeader(new ClassicsHeader(this));
        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).setRefreshFooter(new ClassicsFooter(this));
        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).setOnRefreshListener(new CollectionRefreshListener(this, 10));
        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).setOnLoadMoreListener(new BankListClickListener(this, 9));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mysale;
    }

    /**
     * Builds the request from the token, page and good_type and posts it with
     * ApiClient.postUserGoodList, which knows its own address.
     */
    public final void loadData() {
        try {
            TreeMap<String,String> params = new TreeMap<>();
            String userToken = BaseApplication.getUserInfo(this).user_token;
            Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");

            params.put("user_token", userToken);
            params.put("page", String.valueOf(page));
            // Unlike loadData in SelectSaleActivity, no good_sku_id_no is sent.
            params.put("good_type", "1");

            ApiCallback callback =  new ApiCallback(this,  SingleCollectionBean.class, false, false, false, 24) {
                @Override
                public void onSuccess(Object result) {
                    SingleCollectionBean bean = (SingleCollectionBean) result;
                    Intrinsics.checkNotNullParameter(bean, "bean");

                    try {
                        // Errors in the merge are swallowed so finishRefresh still runs. If
                        // finishRefresh throws, the method returns and finishLoadMore is skipped.
                        try {
                            // Example: a reply with rows hides the empty label. An empty reply
                            // shows it only when items is also empty, as right after refreshData.
                            if (bean.data.size() > 0) {
                                ((TextView) findViewById(R.id.nothingBoxIv)).setVisibility(View.GONE);
                            } else if (items.isEmpty()) {
                                ((TextView) findViewById(R.id.nothingBoxIv)).setVisibility(View.VISIBLE);
                            }

                            Iterable<SingleCollectionBean.Data> newItems = bean.data;
                            Intrinsics.checkNotNullExpressionValue(newItems, "bean.data");
                            // add only the entries that are not in the list yet
                            for (SingleCollectionBean.Data item : newItems) {
                                boolean isNew = true;
                                // Duplicates are judged by good_sku_id_no, so two owned items of
                                // the same SKU collapse into one row: items [X] plus a reply of
                                // [X, Y, Y] ends as [X, Y].
                                for(SingleCollectionBean.Data existing : items) {
                                    String str = existing.good_sku_id_no;
                                    // areEqual counts two null ids as equal.
                                    if (Intrinsics.areEqual(str, item.good_sku_id_no)) {
                                        isNew = false;
                                    }
                                }
                                if (isNew) {
                                    items.add(item);
                                }
                            }

                            adapter.notifyDataSetChanged();
                        } catch (Exception e2) {
                            // the refresh is finished below in either case
                        }
                        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).finishRefresh();
                    } catch (Exception e3) {
                        return;
                    }

                    try {
                        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).finishLoadMore();
                    } catch (Exception e4) {
                    }
                }

                @Override
                public void onError(Response response) {
                    // After the base handler runs, both indicators are stopped so a failed request
                    // does not leave them spinning.
                    super.onError(response);

                    try {
                        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).finishRefresh();
                        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).finishLoadMore();
                    } catch (Exception ignore) {
                    }
                }
            };

            ApiClient.postUserGoodList(params, callback);
        } catch (Exception e) {
            // Covers synchronous failures before the request is sent, such as a null token. The
            // indicators are stopped and the message is logged.
            e.printStackTrace();
            try {
                ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).finishRefresh();
                ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).finishLoadMore();
            } catch (Exception e2) {
            }

            StringBuilder builder = new StringBuilder();
            builder.append("error : ");
            builder.append(e.getMessage());

            ActivityNavigator.log(builder.toString(), null, 2);
        }
    }

    public final void refreshData() {
        page = 0;
        // The list is emptied and redrawn before the request, so stale rows never mix with page 0
        // results.
        items.clear();
        adapter.notifyDataSetChanged();

        StringBuilder builder = new StringBuilder();
        builder.append("onRefresh page:");
        builder.append(page);

        ActivityNavigator.log(builder.toString(), null, 2);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen rebuilds the list from page 0.
        refreshData();
    }
}
