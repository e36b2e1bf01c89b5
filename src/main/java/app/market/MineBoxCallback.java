/*
 * Handles the reply to MineFragment.getUserBoxList. A successful page is merged into the
 * fragment's mListBox, skipping entries whose user_box_good_id_no is already listed, and the box
 * adapter is told to redraw. On both success and error, the box refresh layout ends its
 * pull-to-refresh and load-more animations so the spinner stops either way. All list and view work
 * goes through the public fields of the fragment passed in at construction.
 */
package app.market;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.R;
import com.garlemex.market.bean.AllBoxBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Iterator;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class MineBoxCallback extends ApiCallback {
    public final MineFragment fragment;


    @Override
    public void onError(@Nullable Response response) {
        super.onError(response);

        // If the fragment has no view, the lookup gives null and the call throws. The exception is
        // caught here, so an error in this step never leaves the callback.
        try {
            ((SmartRefreshLayout) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.refreshLayout_fc_box_pic))).finishRefresh();
            ((SmartRefreshLayout) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.refreshLayout_fc_box_pic))).finishLoadMore();
        } catch (Exception e) {
        }

    }

    @Override
    public void onSuccess(@Nullable Object response) {
        AllBoxBean bean = (AllBoxBean) response;
        // A null response throws here, before any try block, so in that case the refresh layout is
        // not finished.
        Intrinsics.checkNotNullParameter(bean, "bean");

        try {
            Iterable data = bean.data;
            // A null data list throws into the catch below, which skips the merge and the redraw
            // but still finishes the refresh layout.
            Intrinsics.checkNotNullExpressionValue(data, "bean.data");
            Iterator dataIterator = data.iterator();

            while (dataIterator.hasNext()) {
                final AllBoxBean.Data item = (AllBoxBean.Data) dataIterator.next();
                // An item is appended only if no listed entry has an equal id, and areEqual treats
                // two null ids as equal. With A,B listed and a page of A,C, only C is added.
                // Because additions happen inside the loop, a repeat within the same page is
                // dropped too.
                boolean isNew = true;

                Iterator listIterator = this.fragment.mListBox.iterator();

                while (listIterator.hasNext()) {
                    if (Intrinsics.areEqual(((AllBoxBean.Data) listIterator.next()).user_box_good_id_no, item.user_box_good_id_no)) {
                        isNew = false;
                    }
                }

                if (isNew) {
                    this.fragment.mListBox.add(item);
                }
            }

            RecyclerView.Adapter adapter = this.fragment.mAdapterBox;
            // A missing adapter throws here and the catch below swallows it, so the merged list is
            // kept but not redrawn.
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapterBox");
                throw null;
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        // 不论列表是否更新成功，都调用刷新布局的收尾方法
        try {
            ((SmartRefreshLayout) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.refreshLayout_fc_box_pic))).finishRefresh();
            ((SmartRefreshLayout) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.refreshLayout_fc_box_pic))).finishLoadMore();
        } catch (Exception e) {
        }

    }

    public MineBoxCallback(MineFragment fragment, Context context, Class<AllBoxBean> clazz) {
        super(context, clazz, false, false, false, 24);
        this.fragment = fragment;
        // Throws if the context is null, after the superclass has already received it.
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    }
}
