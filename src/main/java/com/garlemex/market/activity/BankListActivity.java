/*
 * Lists the banks returned for the user in a vertical list with pull-to-refresh. Each successful
 * load appends the response to both allBanks and shownBanks, but only shownBanks is given to the
 * adapter. The first load is started before a BankSearchWatcher built with this activity is
 * attached to the search field.
 */
package com.garlemex.market.activity;

import app.util.ApiClient;

import handlers.BankListClickListener;
import player.CollectionRefreshListener;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.R;
import com.garlemex.market.bean.NewBankListBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import app.market.adapter.BankListAdapter;

import app.market.ui.BankSearchWatcher;
import app.market.ui.BaseLayoutActivity;

import app.market.ui2.ScreenClickListener;

import api.ApiCallback;

import com.scwang.smart.refresh.header.ClassicsHeader;

public final class BankListActivity extends BaseLayoutActivity {
    public BankListAdapter bankAdapter;

    /**
     * Every bank received so far; this list is not handed to the adapter here.
     */
    public ArrayList<NewBankListBean.Data> allBanks = new ArrayList<>();
    /**
     * The list the adapter displays; right after a load it holds the same entries as allBanks.
     */
    public ArrayList<NewBankListBean.Data> shownBanks = new ArrayList<>();

    /**
     * Posts the user token to the bank-list endpoint and appends the parsed entries to both lists;
     * neither list is cleared here.
     */
    public final void loadBankList() {
        try {
            TreeMap params = new TreeMap();
            String userToken = BaseApplication.getUserInfo(this).user_token;
            params.put("user_token", userToken);
            ApiClient.postSignedRequest(params, new ApiCallback(this, NewBankListBean.class, false, false, false, 24) {
                @Override
                public void onSuccess(Object result) {
                    NewBankListBean bean = (NewBankListBean) result;
                    try {
                        // Both lists get the same entries, so the displayed list matches the full
                        // one until shownBanks is changed elsewhere.
                        BankListActivity.this.allBanks.addAll(bean.data);
                        BankListActivity.this.shownBanks.addAll(bean.data);
                        BankListActivity.this.bankAdapter.notifyDataSetChanged();
                        ((SmartRefreshLayout) BankListActivity.this.findViewById(R.id.refreshLayout)).finishRefresh();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Response response) {
                    super.onError(response);
                    try {
                        ((SmartRefreshLayout) BankListActivity.this.findViewById(R.id.refreshLayout)).finishRefresh();
                    } catch (Exception e) {
                    }
                }
            }, "https://api.shop.example/index.php/market/Payeasenet/getBankList");
        } catch (Exception e) {
            // A failure while building or sending the request, such as missing user info, still
            // stops the spinner.
            e.printStackTrace();
            try {
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).finishRefresh();
            } catch (Exception ex) {
            }
        }
    }

    @Override // app.market.ui.BaseLayoutActivity
    public int getLayoutId() {
        return R.layout.activity_banklist;
    }

    @Override // app.market.ui.BaseLayoutActivity
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new ScreenClickListener(this, 3));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(layoutManager);
        this.bankAdapter = new BankListAdapter(this, this.shownBanks);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setAdapter(this.bankAdapter);
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setRefreshHeader(new ClassicsHeader(this));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setOnRefreshListener(new CollectionRefreshListener(this, 5));
        this.bankAdapter.listener = new BankListClickListener(this, 5);
        loadBankList();
        ((EditText) findViewById(R.id.searchBank)).addTextChangedListener(new BankSearchWatcher(this));
    }
}
