/*
 * Account screen with a balance request and a paged cash log list. Each onResume sends a balance
 * request to AccountBalanceCallback and then calls refresh, which clears the list and loads page
 * 0. initViews only builds the list and listeners, so the first load comes from onResume. The list
 * logic matches MoreAccountActivity but always uses type "-1": new records are merged by log id,
 * and every outcome ends both indicators.
 */
package com.garlemex.market.activity;

import listener.RefreshListener;
import listener.BoxItemListener;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.R;
import com.garlemex.market.bean.CashInfoListBean;
import com.garlemex.market.bean.PayeaseBalanceInfoBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import app.market.ui.AccountBalanceCallback;
import app.market.ui.BaseLayoutActivity;
import app.market.ui.MultiClickListener;

import app.market.adapter.CashInfoAdapter;

import app.market.ui2.PageClickListener;
import app.market.ui2.FormClickListener;
import app.market.ui2.ScreenClickListener;

import com.scwang.smart.refresh.header.ClassicsHeader;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import api.ApiCallback;

import app.util.ApiClient;

import kotlin.jvm.internal.Intrinsics;

public final class MyAccountActivity extends BaseLayoutActivity {


    /**
     * Set in initViews. refresh throws if it is still null.
     */
    public CashInfoAdapter adapter;
    /**
     * Sent as "page". This file only resets it to 0.
     */
    public int page;

    /**
     * Shared with the adapter, which renders this same list instance.
     */
    public ArrayList<CashInfoListBean.Data> dataList = new ArrayList<>();

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new ScreenClickListener(this, 11));


        ((TextView) findViewById(R.id.moreAccount)).setOnClickListener(new MultiClickListener(this, 7));
        ((TextView) findViewById(R.id.recharge)).setOnClickListener(new PageClickListener(this, 8));
        ((TextView) findViewById(R.id.cashOut)).setOnClickListener(new FormClickListener(this, 11));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(linearLayoutManager);
        // The adapter receives dataList itself, so clearing or appending to it changes what is
        // shown after notifyDataSetChanged.
        this.adapter = new CashInfoAdapter(this, this.dataList);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(this.adapter);
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setRefreshHeader(new ClassicsHeader(this));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setRefreshFooter(new ClassicsFooter(this));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setOnRefreshListener(new RefreshListener(this, 8));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setOnLoadMoreListener(new BoxItemListener(this, 6));

    }

    /**
     * Posts one signed request for the current page. New records are appended, and both refresh
     * and load-more indicators end on success, server error or local exception.
     */
    public final void loadData() {
        try {
            TreeMap params = new TreeMap();
            String userToken = BaseApplication.getUserInfo(this).user_token;
            Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
            params.put("user_token", userToken);
            params.put("page", String.valueOf(this.page));
            // The type is fixed at "-1". This screen has no field to change it.
            params.put("balance_cash_type", "-1");

            // The response is parsed into CashInfoListBean for onSuccess.
            ApiClient.postSignedRequest(params, new ApiCallback(this, CashInfoListBean.class, false, false, false, 24) {
                @Override
                public void onSuccess(Object result) {
                    CashInfoListBean bean = (CashInfoListBean) result;
                    Intrinsics.checkNotNullParameter(bean, "bean");
                    try {
                        // Only records that are not in the list yet are added
                        for (CashInfoListBean.Data item : bean.data) {
                            // Example: with ids A and B listed and a response of B and C, B is
                            // skipped and C is appended. Each item is compared against the whole
                            // list.
                            boolean isNew = true;
                            for (CashInfoListBean.Data existing : MyAccountActivity.this.dataList) {
                                if (Intrinsics.areEqual(existing.user_cash_payeasenet_log_id_no, item.user_cash_payeasenet_log_id_no)) {
                                    isNew = false;
                                }
                            }
                            if (isNew) {
                                MyAccountActivity.this.dataList.add(item);
                            }
                        }
                        CashInfoAdapter cashInfoAdapter = MyAccountActivity.this.adapter;
                        // An exception here is swallowed by the catch below, so the list changes
                        // without notifying the view.
                        if (cashInfoAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }
                        cashInfoAdapter.notifyDataSetChanged();
                    } catch (Exception unused) {
                    }
                    // Both indicators are ended since either gesture may have started the request.
                    try {
                        ((SmartRefreshLayout) MyAccountActivity.this.findViewById(R.id.refreshLayout)).finishRefresh();
                        ((SmartRefreshLayout) MyAccountActivity.this.findViewById(R.id.refreshLayout)).finishLoadMore();
                    } catch (Exception unused) {
                    }
                }

                @Override
                public void onError(Response response) {
                    // After base handling, the indicators are stopped so the list doesn't stay in
                    // a loading state.
                    super.onError(response);
                    try {
                        ((SmartRefreshLayout) MyAccountActivity.this.findViewById(R.id.refreshLayout)).finishRefresh();
                        ((SmartRefreshLayout) MyAccountActivity.this.findViewById(R.id.refreshLayout)).finishLoadMore();
                    } catch (Exception unused) {
                    }
                }
            }, "https://api.market.example/index.php/market/Payeasenet/getAccountCashLogList");
        } catch (Exception e) {
            // Any local failure, such as a missing token, still ends both indicators.
            e.printStackTrace();
            try {
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).finishRefresh();
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).finishLoadMore();
            } catch (Exception unused2) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the user token is sent for the balance request.
        TreeMap params = new TreeMap();
        String userToken = BaseApplication.getUserInfo(MyAccountActivity.this).user_token;
        Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
        params.put("user_token", userToken);

        // The balance result is parsed into PayeaseBalanceInfoBean and handled by
        // AccountBalanceCallback. This request and the list reload below are sent back to back,
        // without one waiting for the other.
        ApiClient.postAccountCashInfo(params, new AccountBalanceCallback(this, PayeaseBalanceInfoBean.class));

        // Each resume rebuilds the list from page 0.
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myaccount;
    }

    /**
     * Resets to page 0 and empties the list, then notifies the adapter before the reload so stale
     * rows vanish immediately.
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
        loadData();
    }
    
}
