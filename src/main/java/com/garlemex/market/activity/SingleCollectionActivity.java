/*
 * Shows, two per row, the user's items of one SKU taken from the intent's good_sku_id_no,
 * requested with good_type "0". initViews builds the grid and the refresh layout, then calls
 * refreshData once; refreshData zeroes page, clears items and calls loadData. The signed request's
 * callback appends rows whose user_good_id_no is new, toggles the nothingIv label, redraws, and
 * stops the refresh and load-more indicators. Later reloads depend on the listeners set in
 * initViews.
 */
package com.garlemex.market.activity;

import app.util.ApiClient;

import listener.BoxItemListener;
import listener.RefreshListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.market.adapter.CollectionAdapter;
import app.market.ui.BaseLayoutActivity;
import app.market.ui2.FormClickListener;

import com.garlemex.market.R;
import com.garlemex.market.bean.MyCollectionBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import navigation.ActivityNavigator;

import api.ApiCallback;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import kotlin.jvm.internal.Intrinsics;

import com.scwang.smart.refresh.header.ClassicsHeader;

public final class SingleCollectionActivity extends BaseLayoutActivity {
    /**
     * Sent as the page parameter. refreshData resets it to 0, and this class never increments it.
     */
    public int page;

    /**
     * Assigned in initViews just before refreshData, which needs it.
     */
    public CollectionAdapter collectionAdapter;

    /**
     * Final, so the list handed to the adapter is the one every merge and clear works on.
     */
    public final ArrayList<MyCollectionBean.DataBean> items = new ArrayList<>();

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new FormClickListener(this, 16));

        // A two-column vertical grid. The LinearLayoutManager type works because GridLayoutManager
        // extends it.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        ((RecyclerView) findViewById(R.id.recyclerView_all_collection_pic)).setLayoutManager(layoutManager);
        collectionAdapter = new CollectionAdapter(this, items);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_all_collection_pic);
        recyclerView.setAdapter(collectionAdapter);

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout_all_collection_pic);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).setOnRefreshListener(new RefreshListener(this, 13));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).setOnLoadMoreListener(new BoxItemListener(this, 8));

        // Must come after the adapter is assigned, since refreshData calls notifyDataSetChanged on
        // it.
        refreshData();
    }

    public final void loadData() {
        try {
            TreeMap<String,String> params = new TreeMap<>();
            String userToken = BaseApplication.getUserInfo(this).user_token;
            Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
            params.put("user_token", userToken);
            params.put("page", String.valueOf(page));

            // String.valueOf sends the text "null" if the extra is absent.
            CharSequence skuId = getIntent().getStringExtra("good_sku_id_no");
            params.put("good_sku_id_no", String.valueOf(skuId));
            // "0" here differs from the "1" that the two selection screens send.
            params.put("good_type", "0");

            ApiCallback callback = new ApiCallback(this,  MyCollectionBean.class, false, false, false, 24) {
                @Override
                public void onSuccess(Object result) {
                    MyCollectionBean bean = (MyCollectionBean) result;

                    // This check throws a NullPointerException outside the try blocks, so on a
                    // null reply the indicators are not stopped here.
                    Intrinsics.checkNotNullParameter(bean, "bean");
                    try {
                        // Merge errors are swallowed so finishRefresh below still runs. The outer
                        // catch returns only if finishRefresh throws, and then finishLoadMore is
                        // skipped.
                        try {
                            // The nothingIv view is hidden when rows arrive and shown again when
                            // a refresh leaves the list empty.
                            if (bean.data.size() > 0) {
                                TextView emptyView = (TextView) findViewById(R.id.nothingIv);
                                emptyView.setVisibility(View.GONE);
                            } else if (items.isEmpty()) {
                                ((TextView) findViewById(R.id.nothingIv)).setVisibility(View.VISIBLE);
                            }

                            Iterable<MyCollectionBean.DataBean> newItems = bean.data;
                            Intrinsics.checkNotNullExpressionValue(newItems, "bean.data");

                            // add only the entries that are not in the list yet
                            for (MyCollectionBean.DataBean item : newItems) {
                                // Example: items holds ids P and Q, and the reply brings Q and R.
                                // Q matches and is skipped, while R is appended. A repeat within
                                // one reply is also dropped, because its first copy is already in
                                // items by then.
                                boolean isNew = true;
                                for (MyCollectionBean.DataBean existing : items) {
                                    String str = existing.user_good_id_no;
                                    // areEqual treats two null ids as equal.
                                    if (Intrinsics.areEqual(str, item.user_good_id_no)) {
                                        isNew = false;
                                    }
                                }

                                if (isNew) {
                                    items.add(item);
                                }
                            }

                            // Redraws the grid even if nothing was added.
                            collectionAdapter.notifyDataSetChanged();
                        } catch (Exception e2) {
                            // the refresh is finished below in either case
                        }

                        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).finishRefresh();
                    } catch (Exception e3) {
                        return;
                    }

                    try {
                        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).finishLoadMore();
                    } catch (Exception e4) {
                    }
                }

                @Override
                public void onError(Response response) {
                    // Runs the base error handling, then stops both indicators.
                    super.onError(response);
                    try {
                        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).finishRefresh();
                        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).finishLoadMore();
                    } catch (Exception e) {
                    }
                }
            };

            String url = "https://backend.example/index.php/market/safe/getMyGoodList";
            ApiClient.postSignedRequest(params, callback, url);
        }
        catch (Exception e) {
            // Reached when building or sending the request throws synchronously, such as on a null
            // token. The indicators are stopped and the message is logged.
            e.printStackTrace();
            try {
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).finishRefresh();
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).finishLoadMore();
            } catch (Exception e2) {
            }
            StringBuilder builder = new StringBuilder();
            builder.append("error : ");
            builder.append(e.getMessage());
            ActivityNavigator.log(builder.toString(), null, 2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_singlecollection;
    }

    /**
     * It does not reload on resume and does not log the page.
     */
    public final void refreshData() {
        page = 0;
        // The list is emptied and redrawn before the request, so old rows vanish immediately.
        items.clear();
        collectionAdapter.notifyDataSetChanged();
        loadData();
    }
}
