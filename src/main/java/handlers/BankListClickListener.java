/*
 * One class serves several screens. The constructor's index picks which cast and call each
 * callback makes, so each instance must be created with the index that matches the object it is
 * given. Refresh indices 4 and 8 reload collections or the goods list. Load-more indices 7, 9 and
 * 10 raise a page counter and then fetch. Any other index does nothing in those callbacks.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.garlemex.market.R;
import com.garlemex.market.activity.AllCollectionActivity;
import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.activity.ComposeActivity;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.activity.SelectSaleAllActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.market.MineFragment;
import app.market.adapter.BankListAdapter;

/**
 * Shared listener; {@code index} selects the screen it acts for. Index 5 is the bank list's row
 * listener, whose adapter reads {@link #activity}.
 */
public final class BankListClickListener implements OnRefreshListener, OnLoadMoreListener,
        BankListAdapter.BankListClickListener, ActivityResultCallback<ActivityResult> {
    public final Object activity;
    public final int index;

    /**
     * activity is typed as Object because it may be an activity or MineFragment. If the object
     * does not match the index, the cast in the callback throws ClassCastException.
     */
    public BankListClickListener(Object activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (index) {
            case 4:
                ((AllCollectionActivity) activity).refreshCollections();
                return;
            case 8:
                ((GoodsListActivity) activity).refreshList();
                return;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        switch (index) {
            case 7:
                ComposeActivity composeActivity = (ComposeActivity) activity;
                // The page is advanced before loading, so loadSaleList runs with the new value;
                // for example, pageIndex 1 becomes 2 first.
                composeActivity.pageIndex++;
                composeActivity.loadSaleList();
                return;
            case 9:
                SelectSaleAllActivity selectSaleAllActivity = (SelectSaleAllActivity) activity;
                selectSaleAllActivity.page++;
                selectSaleAllActivity.loadData();
                return;
            case 10:
                MineFragment mineFragment = (MineFragment) activity;
                mineFragment.collectionPage++;
                mineFragment.loadCollections();
                return;
        }
    }

    /** Index 6: the bank picked in BankListActivity comes back to BindBankCardActivity. */
    @Override
    public void onActivityResult(ActivityResult result) {
        // The cast runs before the result is checked, so this callback must only be registered for
        // BindBankCardActivity.
        BindBankCardActivity bindBankCardActivity = (BindBankCardActivity) activity;
        Intent data = result.getData();
        // A cancelled pick, or a result that carries no data, leaves the shown bank name and the
        // stored code unchanged.
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            ((TextView) bindBankCardActivity.findViewById(R.id.bankName)).setText(data.getStringExtra("bankname"));
            bindBankCardActivity.bankCode = data.getStringExtra("bankcode");
        }
    }
}
