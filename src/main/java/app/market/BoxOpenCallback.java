/*
 * Handles the reply to a box-opening request for MineFragment, holding the fragment so it can
 * reach its views, lists and dialog. On success it refreshes the fragment's box and collection
 * lists, swaps the dialog image for the result panel, fills that panel with the item's image and
 * name, and wires the put button to MarketDialogClickListener. Any exception during that update,
 * or a failed request, ends with mDialog being dismissed.
 */
package app.market;

import android.view.View;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.bean.BoxOpenInfoBean;
import com.lzy.okgo.model.Response;
import kotlin.jvm.internal.Intrinsics;

public final class BoxOpenCallback extends ApiCallback {
    public final MineFragment boxFragment;

    public BoxOpenCallback(MineFragment fragment, Context context, Class<BoxOpenInfoBean> beanClass) {
        super(context, beanClass, false, false, false, 24);
        this.boxFragment = fragment;
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    }

    @Override
    public void onSuccess(Object result) {
        // A null result fails the check on the next line, before the try block, so it escapes
        // onSuccess instead of dismissing the dialog.
        BoxOpenInfoBean boxOpenInfoBean = (BoxOpenInfoBean) result;
        Intrinsics.checkNotNullParameter(boxOpenInfoBean, "bean");
        try {
            MineFragment fragment = this.boxFragment;
            // Both lists are refreshed first, so they reflect the opened box even if a view below
            // is uninitialized and the rest of the update is abandoned.
            fragment.refreshBoxes();
            this.boxFragment.refreshCollections();
            ImageView dialogIv = this.boxFragment.dialogIv;
            if (dialogIv == null) {
                // This exception is caught by the handler below, which dismisses mDialog, so a
                // missing view quietly ends the result display; throw null is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("dialogIv");
                throw null;
            }
            dialogIv.setVisibility(View.GONE);
            LinearLayout boxOpenInfoLin = this.boxFragment.boxOpenInfoLin;
            if (boxOpenInfoLin == null) {
                Intrinsics.throwUninitializedPropertyAccessException("boxOpenInfoLin");
                throw null;
            }
            boxOpenInfoLin.setVisibility(View.VISIBLE);
            SimpleDraweeView boxOpenSdv = this.boxFragment.boxOpenSdv;
            if (boxOpenSdv == null) {
                Intrinsics.throwUninitializedPropertyAccessException("boxOpenSdv");
                throw null;
            }
            // The image and the name both come from the bean's data field; a null data raises
            // NullPointerException, which the same handler catches.
            boxOpenSdv.setImageURI(boxOpenInfoBean.data.good_sku_img);
            TextView boxOpenName = this.boxFragment.boxOpenName;
            if (boxOpenName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("boxOpenName");
                throw null;
            }
            boxOpenName.setText(boxOpenInfoBean.data.good_sku_name);
            MineFragment owner = this.boxFragment;
            TextView boxPut = owner.boxPut;
            if (boxPut == null) {
                Intrinsics.throwUninitializedPropertyAccessException("boxPut");
                throw null;
            }
            // The put button gets its handler only after the result is shown; the fragment and the
            // value 1 are passed through unchanged.
            boxPut.setOnClickListener(new MarketDialogClickListener(owner, 1));
        } catch (Exception e) {
            Dialog dialog = this.boxFragment.mDialog;
            if (dialog != null) {
                dialog.dismiss();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                throw null;
            }
        }
    }

    @Override
    public void onError(Response response) {
        // Base error handling runs first; unlike in onSuccess, an uninitialized mDialog here is
        // not caught and propagates to the caller.
        super.onError(response);
        Dialog dialog = this.boxFragment.mDialog;
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            throw null;
        }
    }
}
