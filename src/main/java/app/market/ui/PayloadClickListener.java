/*
 * One click listener whose behaviour is chosen by kind; owner and payload are cast to the types
 * that case expects. Kind 0 sends a signed unbind request with the user's token, handled by
 * UnbindBankCallback, and closes a dialog. Kind 1 sets the account screen's balanceCashType to
 * "1", refreshes it and closes a dialog. Kind 2 opens a full-screen preview of an item's large
 * image. Any other kind reports "cancel" to a CollectionRefreshListener and dismisses the dialog
 * held in an ObjectRef. If owner or payload has the wrong type for the kind, the click fails with
 * a ClassCastException.
 */
package app.market.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.ImagePreviewActivity;

import com.garlemex.market.R;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.BindBankCardInfoActivity;
import com.garlemex.market.activity.MoreAccountActivity;
import com.garlemex.market.activity.MyItemActivity;
import com.garlemex.market.bean.BaseBean;
import com.garlemex.market.bean.MyItemBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import player.CollectionRefreshListener;
import kotlin.jvm.internal.Ref;
import app.util.ApiClient;
import kotlin.jvm.internal.Intrinsics;

public final class PayloadClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick and must agree with the types of owner and payload. For example,
     * kind 2 needs a MyItemActivity owner and a MyItemBean payload, as ItemDetailCallback passes
     * them.
     */
    public final int kind;
    /**
     * owner is the screen or listener the click acts on. payload is the extra object that case
     * needs: a dialog, an item response, or an ObjectRef holding a dialog. Both are held as Object
     * and are cast only in onClick.
     */
    public final Object owner;
    public final Object payload;

    public PayloadClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BindBankCardInfoActivity bindBankCardInfoActivity = (BindBankCardInfoActivity) this.owner;
                Dialog dialog = (Dialog) this.payload;
                Intrinsics.checkNotNullParameter(bindBankCardInfoActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$mDialog");
                // The parameters are kept in key order by the TreeMap before being handed to
                // postSignedRequest.
                TreeMap params = new TreeMap();
                String userToken = BaseApplication.getUserInfo(bindBankCardInfoActivity).user_token;
                Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
                params.put("user_token", userToken);
                UnbindBankCallback unbindBankCallback = new UnbindBankCallback(bindBankCardInfoActivity, BaseBean.class);
                ApiClient.postSignedRequest(params, unbindBankCallback,
                        "https://api.shop.example/index.php/market/Payeasenet/delUserBank");
                // The dialog closes as soon as the request is sent, without waiting for the
                // response. UnbindBankCallback finishes the screen on success.
                dialog.dismiss();
                return;
            case 1:
                MoreAccountActivity moreAccountActivity = (MoreAccountActivity) this.owner;
                Dialog filterDialog = (Dialog) this.payload;
                Intrinsics.checkNotNullParameter(moreAccountActivity, "this$0");
                Intrinsics.checkNotNullParameter(filterDialog, "$mDialog");
                // The value is set before refresh(), so the reload runs with it in place.
                moreAccountActivity.balanceCashType = "1";
                moreAccountActivity.refresh();
                filterDialog.dismiss();
                return;
            case 2:
                MyItemActivity myItemActivity = (MyItemActivity) this.owner;
                MyItemBean myItemBean = (MyItemBean) this.payload;
                Intrinsics.checkNotNullParameter(myItemActivity, "this$0");
                Intrinsics.checkNotNullParameter(myItemBean, "$bean");
                String largeImageUrl = myItemBean.data.good_sku_max_img;
                Intrinsics.checkNotNullExpressionValue(largeImageUrl, "bean.data.good_sku_max_img");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The preview instance is shared, so the context and list set here replace
                // whatever a previous caller left on it.
                ImagePreview imagePreview = ImagePreview.Holder.INSTANCE;
                // The shared instance keeps only a weak reference to the activity.
                imagePreview.context = new WeakReference<>(myItemActivity);
                ArrayList<ImageInfo> images = new ArrayList<>();
                // The list is assigned before it is filled. The instance holds this same list
                // object, so the image added below is in it.
                imagePreview.imageInfoList = images;
                ImageInfo imageInfo = new ImageInfo();
                // The thumbnail and the original both use the large image URL, so the preview has
                // exactly one image, at index 0.
                imageInfo.thumbnailUrl = largeImageUrl;
                imageInfo.originUrl = largeImageUrl;
                images.add(imageInfo);
                imagePreview.index = 0;
                // taps within 1.5 seconds of the last opened preview are ignored
                if (System.currentTimeMillis() - imagePreview.lastClickTime <= 1500L) {
                    Log.e("ImagePreview", "---\u5ffd\u7565\u591a\u6b21\u5feb\u901f\u70b9\u51fb---");
                } else {
                    // The context was set to myItemActivity just above, and this listener still
                    // holds that activity strongly as owner. So the reference cannot have been
                    // cleared here, and the instanceof check passes.
                    WeakReference<Context> contextRef = imagePreview.context;
                    if (contextRef == null) {
                        throw new IllegalArgumentException("You must call 'setContext(Context context)' first!");
                    }
                    Context context = contextRef.get();
                    if (context == null) {
                        throw new IllegalArgumentException("You must call 'setContext(Context context)' first!");
                    }
                    boolean isActivity = context instanceof Activity;
                    if (!isActivity) {
                        throw new IllegalArgumentException("context must be a Activity!");
                    }
                    Activity activity = (Activity) context;
                    // For a finishing or destroyed activity no preview is started, and the shared
                    // instance's reset() is called instead.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        List<ImageInfo> imageInfoList = imagePreview.imageInfoList;
                        // With one image added above, this check passes, and so does the index
                        // check, since 0 is below size 1.
                        if (imageInfoList == null || imageInfoList.size() == 0) {
                            throw new IllegalArgumentException("Do you forget to call 'setImageInfoList(List<ImageInfo> imageInfoList)' ?");
                        }
                        if (imagePreview.index >= imagePreview.imageInfoList.size()) {
                            throw new IllegalArgumentException("index out of range!");
                        }
                        // An ignored tap does not move this timestamp, so a run of fast taps
                        // cannot keep pushing the window forward.
                        imagePreview.lastClickTime = System.currentTimeMillis();
                        Intent intent = new Intent();
                        // The intent carries no extras; the image data was placed on the shared
                        // ImagePreview instance above.
                        intent.setClass(context, ImagePreviewActivity.class);
                        context.startActivity(intent);
                        // isActivity is always true here, because a context that is not an
                        // Activity has already thrown above.
                        if (isActivity) {
                            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    } else {
                        imagePreview.reset();
                    }
                }
                return;
            default:
                // Fallback for every kind other than 0, 1 and 2. The owner must be a
                // CollectionRefreshListener, and the payload an ObjectRef whose element is a
                // Dialog.
                CollectionRefreshListener collectionRefreshListener = (CollectionRefreshListener) this.owner;
                Ref.ObjectRef dialogRef = (Ref.ObjectRef) this.payload;
                Intrinsics.checkNotNullParameter(collectionRefreshListener, "$singleSelectCallBack");
                Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
                // The listener is told "cancel" before the dialog closes.
                collectionRefreshListener.onDialogResult("cancel");
                ((Dialog) dialogRef.element).dismiss();
                return;
        }
    }
}
