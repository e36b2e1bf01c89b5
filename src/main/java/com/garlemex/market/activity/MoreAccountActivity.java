/*
 * Shows a pull-to-refresh, load-more list of account cash log records, filtered by
 * balanceCashType. initViews binds dataList to the RecyclerView through CashInfoAdapter, wires
 * both gestures and loads the first page. loadData posts a signed request with token, page and
 * type. It appends only records whose log id is not listed yet, then ends both loading indicators.
 * refresh resets page to 0, empties the list and reloads.
 */
package com.garlemex.market.activity;

import listener.BoxRefreshListener;
import listener.RefreshListener;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.R;
import com.garlemex.market.bean.CashInfoListBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import app.market.ui.BaseLayoutActivity;

import app.market.adapter.CashInfoAdapter;

import app.market.ui2.FormClickListener;
import app.market.ui2.ScreenActionClickListener;

import com.scwang.smart.refresh.header.ClassicsHeader;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import api.ApiCallback;

import app.util.ApiClient;

import navigation.ActivityNavigator;

import kotlin.jvm.internal.Intrinsics;

public final class MoreAccountActivity extends BaseLayoutActivity {


    /**
     * Created in initViews. refresh throws if called before that, and in loadData's callback the
     * same check's exception is swallowed.
     */
    public CashInfoAdapter adapter;
    /**
     * Sent as the "page" parameter. This file only ever sets it to 0.
     */
    public int page;

    /**
     * Sent as "balance_cash_type". It starts at "-1".
     */
    public String balanceCashType = "-1";
    /**
     * The adapter holds this same list, so changing it and calling notifyDataSetChanged is how the
     * screen updates.
     */
    public ArrayList<CashInfoListBean.Data> dataList = new ArrayList<>();

    @Override
    public void initViews() {

        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new FormClickListener(this, 10));
        ((TextView) findViewById(R.id.screenTv)).setOnClickListener(new ScreenActionClickListener(this, 8));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(linearLayoutManager);
        // The adapter is given dataList itself, which is what lets loadData and refresh change the
        // display.
        this.adapter = new CashInfoAdapter(this, this.dataList);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(this.adapter);
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setRefreshHeader(new ClassicsHeader(this));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setRefreshFooter(new ClassicsFooter(this));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setOnRefreshListener(new BoxRefreshListener(this, 6));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setOnLoadMoreListener(new RefreshListener(this, 7));
        // The first load uses page 0 and the initial type "-1".
        loadData();

    }

    /**
     * Builds and posts the request for the current page and type, then merges the response into
     * dataList. Every path, whether success, server error or a local exception, ends both the
     * refresh and the load-more indicator.
     */
    public final void loadData() {
        try {
            TreeMap params = new TreeMap();
            String userToken = BaseApplication.getUserInfo(MoreAccountActivity.this).user_token;
            Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
            params.put("user_token",userToken);
            params.put("page", String.valueOf(this.page));
            params.put("balance_cash_type", this.balanceCashType);

            // The response is parsed into CashInfoListBean before onSuccess is called.
            ApiClient.postSignedRequest(params, new ApiCallback(this, CashInfoListBean.class, false, false, false, 24) {
                @Override
                public void onSuccess(Object result) {
                    CashInfoListBean bean = (CashInfoListBean) result;
                    Intrinsics.checkNotNullParameter(bean, "bean");
                    try {
                        // Only records that are not in the list yet are added
                        for (CashInfoListBean.Data item : bean.data) {
                            // Example: if the list holds ids A and B and the response holds A and
                            // C, only C is appended, giving A, B, C. Each check scans the whole
                            // list.
                            boolean isNew = true;
                            for (CashInfoListBean.Data existing : MoreAccountActivity.this.dataList) {
                                if (Intrinsics.areEqual(existing.user_cash_payeasenet_log_id_no, item.user_cash_payeasenet_log_id_no)) {
                                    isNew = false;
                                }
                            }
                            if (isNew) {
                                MoreAccountActivity.this.dataList.add(item);
                            }
                        }
                        CashInfoAdapter cashInfoAdapter = MoreAccountActivity.this.adapter;
                        // Reached only if initViews never ran. The exception is caught below, so
                        // the list changes but the view is not notified.
                        if (cashInfoAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }
                        cashInfoAdapter.notifyDataSetChanged();
                    } catch (Exception unused) {
                    }
                    // Both indicators are finished because the callback doesn't know whether a
                    // refresh or a load-more started the request.
                    try {
                        ((SmartRefreshLayout) MoreAccountActivity.this.findViewById(R.id.refreshLayout)).finishRefresh();
                        ((SmartRefreshLayout) MoreAccountActivity.this.findViewById(R.id.refreshLayout)).finishLoadMore();
                    } catch (Exception unused) {
                    }
                }

                @Override
                public void onError(Response response) {
                    // The base error handling runs first, then the indicators are stopped so they
                    // don't keep spinning.
                    super.onError(response);
                    try {
                        ((SmartRefreshLayout) MoreAccountActivity.this.findViewById(R.id.refreshLayout)).finishRefresh();
                        ((SmartRefreshLayout) MoreAccountActivity.this.findViewById(R.id.refreshLayout)).finishLoadMore();
                    } catch (Exception unused) {
                    }
                }
            }, "https://api.market.example/index.php/market/Payeasenet/getAccountCashLogList");

        } catch (Exception e) {
            // Covers failures while building or posting the request, such as a missing user token.
            e.printStackTrace();
            try {
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).finishRefresh();
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).finishLoadMore();
            } catch (Exception unused2) {
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moreaccount;
    }
    /**
     * Clears the list and notifies the adapter before reloading, so old rows disappear at once
     * rather than when the response arrives.
     */
    public final void refresh() {
        this.page = 0;
        this.dataList.clear();
        CashInfoAdapter cashInfoAdapter = this.adapter;
        if (cashInfoAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        cashInfoAdapter.notifyDataSetChanged();
        // Logs the page being reloaded, which is always 0 here.
        ActivityNavigator.log(Intrinsics.stringPlus("onRefresh page:", this.page), null, 2);
        loadData();
    }
}
