/*
 * Takes a tab-list response, appends its entries to the goods list screen's tab list and asks that
 * screen's adapter to redraw.
 */
package app.market.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.bean.MarketTabBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class GoodsSortCallback extends ApiCallback {
    public final GoodsListActivity activity;

    public GoodsSortCallback(GoodsListActivity goodsListActivity, Class<MarketTabBean> cls) {
        super(goodsListActivity, cls, false, false, false, 24);
        this.activity = goodsListActivity;
    }

    @Override // api.ApiCallback
    public final void onSuccess(Object result) {
        MarketTabBean marketTabBean = (MarketTabBean) result;
        Intrinsics.checkNotNullParameter(marketTabBean, "bean");
        try {
            // Entries are appended, not replacing earlier ones, so each repeated success adds its
            // whole list again.
            this.activity.goodsTabList.addAll(marketTabBean.data);
            RecyclerView.Adapter<?> adapter = this.activity.goodsSortAdapter;
            // A null adapter raises the uninitialized-property error, which the surrounding catch
            // swallows, so the list grows but nothing redraws.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("goodsSortAdapter");
                throw null;
            }
        } catch (Exception unused) {
        }
    }
}
