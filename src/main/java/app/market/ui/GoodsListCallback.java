/*
 * Merges a goods-list response into the goods-list screen's goodsCollectionList and then refreshes
 * its adapter. Each callback remembers the tag it was created for and compares it with the
 * activity's current tagId before touching the list. Items are de-duplicated by good_list_id_no.
 * Errors are printed, not rethrown.
 */
package app.market.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.bean.MarketGoodListBean;

import java.util.Iterator;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Appends one page of goods for the given tag.
 */
public final class GoodsListCallback extends ApiCallback {
    public final GoodsListActivity activity;
    /**
     * The tag this request was issued for. It is compared with the activity's tagId when the
     * response arrives.
     */
    public final String tagId;

    @Override
    public void onSuccess(Object result) {
        MarketGoodListBean marketGoodListBean = (MarketGoodListBean) result;
        Intrinsics.checkNotNullParameter(marketGoodListBean, "bean");
        try {
            // The response is dropped if the selected tag changed while the request was in
            // flight, so stale results never mix in.
            if (Intrinsics.areEqual(this.activity.tagId, this.tagId)) {
                Iterable<MarketGoodListBean.Data> iterable = marketGoodListBean.data;
                Intrinsics.checkNotNullExpressionValue(iterable, "bean.data");
                GoodsListActivity goodsListActivity = this.activity;
                Iterator<MarketGoodListBean.Data> it = iterable.iterator();
                while (it.hasNext()) {
                    MarketGoodListBean.Data next = it.next();
                    // Each incoming item is compared with every item already in the list, so
                    // merging n items into m costs about n times m comparisons. An item whose
                    // good_list_id_no matches a stored one, as in a repeated page, is skipped.
                    // Duplicates inside one response also collapse to the first, because that one
                    // was already added.
                    boolean isNew = true;
                    Iterator<MarketGoodListBean.Data> listIterator = goodsListActivity.goodsCollectionList.iterator();
                    while (listIterator.hasNext()) {
                        if (Intrinsics.areEqual(listIterator.next().good_list_id_no, next.good_list_id_no)) {
                            isNew = false;
                        }
                    }
                    if (isNew) {
                        goodsListActivity.goodsCollectionList.add(next);
                    }
                }
                RecyclerView.Adapter adapter = this.activity.goodsCollectionAdapter;
                // A null adapter means the activity has not set it up yet. The Kotlin helper then
                // throws, which lands in the catch below and is printed.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("goodsCollectionAdapter");
                    throw null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GoodsListCallback(GoodsListActivity goodsListActivity, String tagId, Class<MarketGoodListBean> cls) {
        super(goodsListActivity, cls, false, false, false, 24);
        this.activity = goodsListActivity;
        this.tagId = tagId;
    }
}
