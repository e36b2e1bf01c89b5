/*
 * Fills the search suggestion list from a keyword-search reply. It empties the suggestion
 * container, makes the outer search panel visible, then inflates one row per result showing the
 * SKU name, with a click listener built from that result. An empty result list leaves the panel
 * visible but with no rows.
 */
package app.market.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.bean.GoodsSearchListBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultCallback extends ApiCallback {
    public final GoodsListActivity activity;

    public SearchResultCallback(GoodsListActivity goodsListActivity, Class<GoodsSearchListBean> cls) {
        super(goodsListActivity, cls, false, false, false, 24);
        this.activity = goodsListActivity;
    }

    @Override // api.ApiCallback
    public final void onSuccess(Object result) {
        GoodsSearchListBean bean = (GoodsSearchListBean) result;
        Intrinsics.checkNotNullParameter(bean, "bean");
        try {
            ((LinearLayout) this.activity.findViewById(R.id.searchLin)).removeAllViews();
            ((LinearLayout) this.activity.findViewById(R.id.searchL)).setVisibility(View.VISIBLE);
            // An exception partway through is swallowed, leaving only the rows added so far.
            for (GoodsSearchListBean.Data data : bean.data) {
                GoodsListActivity goodsListActivity = this.activity;
                View itemView = View.inflate(goodsListActivity, R.layout.item_search, null);
                TextView itemTv = (TextView) itemView.findViewById(R.id.itemSearchTv);
                itemTv.setText(data.good_sku_name);
                itemTv.setOnClickListener(new SearchItemClickListener(goodsListActivity, data, 0));
                ((LinearLayout) goodsListActivity.findViewById(R.id.searchLin)).addView(itemView);
            }
        } catch (Exception unused) {
        }
    }
}
