/*
 * Handles the reply to MineFragment.loadCollections. A successful page of SingleCollectionBean
 * items is merged into the fragment's mList, skipping any whose good_sku_id_no is already listed,
 * and mAdapter is notified. Success and error both end the load-more and refresh animations of the
 * collection refresh layout. The list is never cleared here; MineFragment.refreshCollections
 * empties it before asking for page 0, so this callback only appends.
 */
package app.market;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.R;
import com.garlemex.market.bean.SingleCollectionBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Iterator;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class MineCollectionCallback extends ApiCallback {
    public final MineFragment fragment;


    @Override
    public void onError(@Nullable Response response) {
        super.onError(response);

        // Without a fragment view the cast value is null and the call throws into the empty catch,
        // so ending the animations is skipped instead of failing.
        try {
            View view = this.fragment.getView();
            ((SmartRefreshLayout) (view == null ? null : this.fragment.getView().findViewById(R.id.refreshLayout_fc_pic))).finishLoadMore();
            View rootView = this.fragment.getView();
            ((SmartRefreshLayout) (rootView == null ? null : this.fragment.getView().findViewById(R.id.refreshLayout_fc_pic))).finishRefresh();
        } catch (Exception e) {
        }

    }

    @Override
    public void onSuccess(@Nullable Object response) {
        SingleCollectionBean bean = (SingleCollectionBean) response;
        // A null response throws here, outside every try block.
        Intrinsics.checkNotNullParameter(bean, "bean");

        try {
            Iterable items = bean.data;
            Intrinsics.checkNotNullExpressionValue(items, "bean.data");
            Iterator dataIterator = items.iterator();

            while (dataIterator.hasNext()) {
                final SingleCollectionBean.Data item = (SingleCollectionBean.Data) dataIterator.next();
                // Does a linear scan over every listed item for a matching SKU id, and areEqual
                // counts two nulls as a match. Example: with X,Y listed, a page of X,Z,Z appends Z
                // once, because the first Z is already in mList when the second is checked.
                boolean isNew = true;

                for (Iterator listIterator = this.fragment.mList.iterator(); listIterator.hasNext(); ) {
                    if (Intrinsics.areEqual(((SingleCollectionBean.Data) listIterator.next()).good_sku_id_no, item.good_sku_id_no)) {
                        isNew = false;
                    }
                }

                if (isNew) {
                    this.fragment.mList.add(item);
                }
            }

            RecyclerView.Adapter adapter = this.fragment.mAdapter;
            // If the adapter was never created, the exception is swallowed below and only the list
            // changes.
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        // 不论列表是否更新成功，都调用刷新布局的收尾方法
        try {
            View view = this.fragment.getView();
            ((SmartRefreshLayout) (view == null ? null : this.fragment.getView().findViewById(R.id.refreshLayout_fc_pic))).finishLoadMore();
            View rootView = this.fragment.getView();
            ((SmartRefreshLayout) (rootView == null ? null : this.fragment.getView().findViewById(R.id.refreshLayout_fc_pic))).finishRefresh();
        } catch (Exception e) {
        }

    }

    public MineCollectionCallback(MineFragment fragment, Context context, Class<SingleCollectionBean> clazz) {
        super(context, clazz, false, false, false, 24);
        this.fragment = fragment;
        // Throws on a null context, after the context was handed to the superclass.
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    }
}
