/*
 * Receives the goods list for one tag and merges it into MarketFragment's goods, skipping any item
 * whose good_list_id_no is already present, then refreshes the adapter. Replies are dropped when
 * the fragment's tagId differs from the tag this callback was created with.
 */
package app.market;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiCallback;

import com.garlemex.market.bean.MarketGoodListBean;

import java.util.Iterator;
import java.util.Objects;

/**
 * Callback that merges the loaded goods of a tag into the market list.
 */
public final class MarketGoodsCallback extends ApiCallback {
    public final MarketFragment owner;
    /**
     * The tag this request was sent for, fixed at construction.
     */
    public final String tagId;

    @Override
    public void onSuccess(Object result) {
        MarketGoodListBean bean = (MarketGoodListBean) result;
        try {
            // Ignore responses for a tag that is no longer selected
            if (Objects.equals(this.owner.tagId, this.tagId)) {
                MarketFragment owner = this.owner;
                for (MarketGoodListBean.Data item : bean.data) {
                    // Each incoming item is checked against the whole current list. Merging 20
                    // items into 40 existing ones takes 800 comparisons. Because items are added
                    // as the loop goes, a repeated id later in the same reply is also skipped.
                    boolean isNew = true;
                    Iterator<MarketGoodListBean.Data> iterator = owner.goods.iterator();
                    while (iterator.hasNext()) {
                        if (Objects.equals(iterator.next().good_list_id_no, item.good_list_id_no)) {
                            isNew = false;
                        }
                    }
                    if (isNew) {
                        owner.goods.add(item);
                    }
                }
                RecyclerView.Adapter<?> adapter = this.owner.adapter;
                // The adapter is notified even when no item was new.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A failure is only printed; items merged before it stay in the list.
            e.printStackTrace();
        }
    }

    public MarketGoodsCallback(MarketFragment owner, String tagId, Context context, Class<MarketGoodListBean> clazz) {
        super(context, clazz, false, false, false, 24);
        this.owner = owner;
        this.tagId = tagId;
    }
}
