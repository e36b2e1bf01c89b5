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

/**
 * Fills the fragment's open-result views from a BoxOpenInfoBean, and dismisses the fragment's
 * dialog on failure.
 */
public final class BoxOpenCallback extends ApiCallback {
    public final MineFragment boxFragment;

    public BoxOpenCallback(MineFragment fragment, Context context, Class<BoxOpenInfoBean> beanClass) {
        super(context, beanClass, false, false, false, 24);
        this.boxFragment = fragment;
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    }

    @Override
    public void onSuccess(Object obj) {
        BoxOpenInfoBean boxOpenInfoBean = (BoxOpenInfoBean) obj;
        Intrinsics.checkNotNullParameter(boxOpenInfoBean, "bean");
        try {
            MineFragment fragment = this.boxFragment;
            // Both lists are reloaded first, so they refresh even if a later view is unset and the
            // rest is skipped.
            fragment.fcInit2();
            this.boxFragment.fcInit();
            ImageView imageView = this.boxFragment.icon;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialogIv");
                // Inside the try, this throw is caught below and ends up dismissing the dialog.
                throw null;
            }
            // Hides the dialog image and shows the result panel in its place.
            imageView.setVisibility(View.GONE);
            LinearLayout linearLayout = this.boxFragment.llAll;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("boxOpenInfoLin");
                throw null;
            }
            linearLayout.setVisibility(View.VISIBLE);
            SimpleDraweeView simpleDraweeView = this.boxFragment.hIcon;
            if (simpleDraweeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("boxOpenSdv");
                throw null;
            }
            simpleDraweeView.setImageURI(boxOpenInfoBean.data.good_sku_img);
            TextView textView = this.boxFragment.titleTv;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("boxOpenName");
                throw null;
            }
            textView.setText(boxOpenInfoBean.data.good_sku_name);
            MineFragment owner = this.boxFragment;
            TextView textView2 = owner.subTv;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("boxPut");
                throw null;
            }
            // The same MarketDialogClickListener is set again on each success, replacing the last
            // one.
            textView2.setOnClickListener(new MarketDialogClickListener(owner, 1));
        } catch (Exception e) {
            // Any failure while filling views, including an unset view, is handled only by closing
            // the dialog.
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
        super.onError(response);
        Dialog dialog = this.boxFragment.mDialog;
        if (dialog != null) {
            dialog.dismiss();
        } else {
            // Here an unset dialog is not caught and throws out of onError.
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            throw null;
        }
    }
}
