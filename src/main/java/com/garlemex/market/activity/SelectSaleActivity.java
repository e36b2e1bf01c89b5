/*
 * Lists, two per row, the user's items of one SKU (good_sku_id_no from the intent, good_type "1")
 * for the user to pick from. Every onResume calls refreshData, which resets page to 0, empties
 * items and calls loadData. Pull-to-refresh and load-more are routed to listeners built in
 * initViews. loadData posts a signed request; its callback appends only rows whose user_good_id_no
 * is not already listed, notifies the adapter and stops the refresh and load-more indicators. The
 * adapter holds the same items list, so the list is only ever changed in place.
 */
package com.garlemex.market.activity;

import app.util.ApiClient;

import listener.BoxRefreshListener;
import listener.RefreshListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.market.adapter.SelectSaleAdapter;
import app.market.ui.BaseLayoutActivity;
import app.market.ui2.PageClickListener;

import com.garlemex.market.R;
import com.garlemex.market.bean.MyMarketCollectionBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import navigation.ActivityNavigator;

import api.ApiCallback;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import kotlin.jvm.internal.Intrinsics;

import com.scwang.smart.refresh.header.ClassicsHeader;

public final class SelectSaleActivity extends BaseLayoutActivity {
    /**
     * Set in initViews. refreshData dereferences it, so initViews must run before the first
     * onResume.
     */
    public SelectSaleAdapter adapter;

    /**
     * Sent as the page parameter. refreshData sets it to 0, and nothing in this class increments
     * it.
     */
    public int page;

    public ArrayList<MyMarketCollectionBean.Data> items;

    public SelectSaleActivity() {
        // Created before initViews so the adapter can be given this one list instance.
        items = new ArrayList<>();
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.mysaleTitle)).setText("选择藏品");
        ((TextView) findViewById(R.id.nothingBoxIv)).setText("暂无未寄售的藏品");
        ((TextView) findViewById(R.id.toMySale)).setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new PageClickListener(this, 15));

        // GridLayoutManager is a LinearLayoutManager, so the vertical orientation applies to its
        // two columns.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(layoutManager);
        adapter = new SelectSaleAdapter(this, items);

        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);

        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).setRefreshHeader(new ClassicsHeader(this));
        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).setRefreshFooter(new ClassicsFooter(this));
        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).setOnRefreshListener(new BoxRefreshListener(this, 9));
        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).setOnLoadMoreListener(new RefreshListener(this, 12));
    }

    public final void loadData() {
        try {
            TreeMap<String,String> params = new TreeMap<>();
            String userToken = BaseApplication.getUserInfo(this).user_token;
            Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");

            params.put("user_token", userToken);
            params.put("page", String.valueOf(page));

            // A missing extra becomes the text "null" through String.valueOf.
            CharSequence skuId = getIntent().getStringExtra("good_sku_id_no");

            params.put("good_sku_id_no", String.valueOf(skuId));
            params.put("good_type", "1");

            ApiCallback callback = new ApiCallback(this,  MyMarketCollectionBean.class, false, false, false, 24) {
                @Override
                public void onSuccess(Object result) {
                    MyMarketCollectionBean bean = (MyMarketCollectionBean) result;
                    Intrinsics.checkNotNullParameter(bean, "bean");

                    try {
                        // The inner catch swallows parse or merge errors so finishRefresh below
                        // still runs. The outer catch fires only if finishRefresh itself throws,
                        // and then it returns without calling finishLoadMore.
                        try {
                            // The empty view is hidden when rows arrive; an empty reply on an
                            // empty list shows it again.
                            if (bean.data.size() > 0) {
                                TextView emptyView = (TextView) findViewById(R.id.nothingBoxIv);
                                emptyView.setVisibility(View.GONE);
                            } else if (items.isEmpty()) {
                                ((TextView) findViewById(R.id.nothingBoxIv)).setVisibility(View.VISIBLE);
                            }

                            Iterable<MyMarketCollectionBean.Data> newItems = bean.data;
                            Intrinsics.checkNotNullExpressionValue(newItems, "bean.data");

                            // add only the entries that are not in the list yet
                            for (MyMarketCollectionBean.Data item : newItems) {
                                // Example: items holds A and B, and the reply brings B, C and C. B
                                // matches and is skipped, the first C is appended, and the second
                                // C then matches it and is dropped. Scanning continues after a
                                // match, so the cost grows with the size of items times the size
                                // of the reply.
                                Iterator<MyMarketCollectionBean.Data> it = items.iterator();

                                boolean isNew = true;
                                while (it.hasNext()) {
                                    MyMarketCollectionBean.Data existing = it.next();
                                    String string = existing.user_good_id_no;
                                    // Intrinsics.areEqual treats two null ids as equal, so a
                                    // second row with a null id is dropped.
                                    if (Intrinsics.areEqual(string, item.user_good_id_no)) {
                                        isNew = false;
                                    }
                                }

                                if (isNew) {
                                    items.add(item);
                                }
                            }

                            // notifyDataSetChanged redraws the whole grid, even when no row was
                            // added.
                            adapter.notifyDataSetChanged();

                        } catch (Exception e2) {
                            // the refresh is finished below in either case
                        }
                        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).finishRefresh();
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
                    // The base handler runs first; then both indicators are stopped so neither
                    // keeps spinning after a failed request.
                    super.onError(response);

                    try {
                        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).finishRefresh();
                        ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).finishLoadMore();
                    } catch (Exception ignore) {

                    }
                }
            };
            String url = "https://backend.example/index.php/market/safe/getMyGoodList";
            ApiClient.postSignedRequest(params, callback, url);

        } catch (Exception e) {
            // Reached on failures before the request leaves, such as a null token. Both indicators
            // are stopped and the message is logged.
            e.printStackTrace();

            try {
                ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).finishRefresh();
                ((SmartRefreshLayout)findViewById(R.id.refreshLayout)).finishLoadMore();
            } catch (Exception e2) { }

            StringBuilder builder = new StringBuilder();
            builder.append("error : ");
            builder.append(e.getMessage());

            ActivityNavigator.log(builder.toString(), null, 2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mysale;
    }

    public final void refreshData() {
        page = 0;
        // Clearing and notifying before the request makes old rows vanish at once rather than
        // after the reply.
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
        // Each return to the screen rebuilds the list from page 0, discarding rows loaded by
        // earlier load-more calls.
        refreshData();
    }
}
