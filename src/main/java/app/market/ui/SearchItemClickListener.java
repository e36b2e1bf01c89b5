/*
 * Handles a tap on a search suggestion. It hides the suggestion panel, makes the row's SKU id the
 * activity's current filter, and reloads the goods list.
 */
package app.market.ui;

import android.view.View;

import com.garlemex.market.R;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.bean.GoodsSearchListBean;

/**
 * A keyword suggestion row: closes the suggestions and lists the chosen SKU's offers.
 */
public final class SearchItemClickListener implements View.OnClickListener {
    public final int kind;
    public final GoodsListActivity activity;
    public final GoodsSearchListBean.Data data;

    public SearchItemClickListener(GoodsListActivity activity, GoodsSearchListBean.Data data, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        this.activity.findViewById(R.id.searchL).setVisibility(View.GONE);
        // The id is set before refreshList so the reload runs with the newly chosen SKU.
        this.activity.skuId = this.data.good_sku_id_no;
        this.activity.refreshList();
    }
}
