/*
 * Starts opening a box. On click it loads the box animation into the activity's dialog image with
 * Glide, hides the tip layout and shows that image. Three seconds later it posts the id of the box
 * at position to the activity's messageHandler. The tip layout arrives wrapped in a Ref.ObjectRef,
 * so the listener uses whatever view the reference holds at click time.
 */
package app.market.ui;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garlemex.market.R;
import com.garlemex.market.activity.AllCollectionActivity;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class BoxAnimClickListener implements View.OnClickListener {

    public final AllCollectionActivity activity;
    public final Ref.ObjectRef boxTipLayout;
    public final int position;

    public BoxAnimClickListener(AllCollectionActivity activity, Ref.ObjectRef boxTipLayout, int position) {
        this.activity = activity;
        this.boxTipLayout = boxTipLayout;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AllCollectionActivity activity = this.activity;
        Ref.ObjectRef boxTipLin = this.boxTipLayout;
        int position = this.position;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(boxTipLin, "$boxTipLin");
        try {
            // The RESOURCE strategy caches the transformed resource on disk, so loading the same
            // drawable again can reuse it.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Intrinsics.checkNotNullExpressionValue(options, "RequestOptions().diskCac…skCacheStrategy.RESOURCE)");
            RequestBuilder<Drawable> request = Glide.with(activity).load(R.drawable.box).apply(options);
            ImageView dialogImage = activity.dialogIv;
            if (dialogImage == null) {
                // throwUninitializedPropertyAccessException throws; the following throw null is never reached and
                // only satisfies the compiler.
                Intrinsics.throwUninitializedPropertyAccessException("dialogIv");
                throw null;
            }
            request.into(dialogImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((LinearLayout) boxTipLin.element).setVisibility(View.GONE);
        // A Glide failure is only printed. The tip is still hidden and the image still shown, so
        // the delayed message is sent either way.
        ImageView dialogImage = activity.dialogIv;
        if (dialogImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogIv");
            throw null;
        }
        dialogImage.setVisibility(View.VISIBLE);
        // hand the box id to the activity's handler once the animation has played for 3 s
        Message msg = new Message();
        // The box is looked up by position in activity.boxes at click time, so the list must still
        // hold that index then. The id travels in the message's data bundle under the key boxid.
        msg.getData().putString("boxid", activity.boxes.get(position).user_box_good_id_no);
        activity.messageHandler.sendMessageDelayed(msg, 3000);
    }

}
