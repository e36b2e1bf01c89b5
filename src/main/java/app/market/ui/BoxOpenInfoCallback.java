/*
 * Shows what came out of an opened box. On success it reloads the box and collection lists, hides
 * the animation image and fills the result panel with the item picture and name. It then wires the
 * put button to AllCollectionClickListener type 1. Any failure while filling the panel, and any
 * error reply, dismisses the activity's mDialog instead.
 */
package app.market.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.activity.AllCollectionActivity;
import com.garlemex.market.bean.BoxOpenInfoBean;
import com.lzy.okgo.model.Response;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class BoxOpenInfoCallback extends ApiCallback {

    public final AllCollectionActivity activity;

    public BoxOpenInfoCallback(AllCollectionActivity activity, Class<BoxOpenInfoBean> clz) {
        super(activity, clz, false, false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        BoxOpenInfoBean bean = (BoxOpenInfoBean) result;
        Intrinsics.checkNotNullParameter(bean, "bean");

        try {
            AllCollectionActivity target = this.activity;
            // The two refresh calls run before any view is touched, so they still happen even if a
            // view below is uninitialised and the dialog ends up dismissed.
            target.refreshBoxes();
            target = this.activity;
            target.refreshCollections();

            // Each view field is checked before use. throwUninitializedPropertyAccessException
            // throws, and the catch below turns that into dismissing the dialog.
            ImageView dialogImage = this.activity.dialogIv;
            if (dialogImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialogIv");
                throw null;
            }
            dialogImage.setVisibility(View.GONE);

            LinearLayout boxOpenInfo = this.activity.boxOpenInfoLin;
            if (boxOpenInfo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("boxOpenInfoLin");
                throw null;
            }
            boxOpenInfo.setVisibility(View.VISIBLE);

            SimpleDraweeView boxOpenPicture = this.activity.boxOpenSdv;
            if (boxOpenPicture == null) {
                Intrinsics.throwUninitializedPropertyAccessException("boxOpenSdv");
                throw null;
            }
            boxOpenPicture.setImageURI(bean.data.good_sku_img);

            TextView boxOpenName = this.activity.boxOpenName;
            if (boxOpenName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("boxOpenName");
                throw null;
            }
            boxOpenName.setText(bean.data.good_sku_name);

            AllCollectionActivity clickActivity = this.activity;
            TextView boxPut = this.activity.boxPut;
            if (boxPut == null) {
                Intrinsics.throwUninitializedPropertyAccessException("boxPut");
                throw null;
            }
            // The listener is attached only after the picture and name are filled, so the put
            // button is wired only once a result has been shown.
            boxPut.setOnClickListener(new AllCollectionClickListener(clickActivity, 1));

        } catch (Exception e) {
            Dialog dialog = this.activity.mDialog;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                throw null;
            }
            dialog.dismiss();
        }

    }

    @Override
    public void onError(Response response) {
        super.onError(response);
        // An error reply also closes the dialog, so it is not left open waiting for a result.
        Dialog dialog = this.activity.mDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            throw null;
        }
        dialog.dismiss();
    }

}
