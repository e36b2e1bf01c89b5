/*
 * Reacts to a tap on a box tip in MineFragment by loading the box drawable into the fragment's
 * dialog image with Glide. It then hides the tip layout, shows that image, and posts a message
 * carrying the tapped box's id to the fragment's handler after a delay. The tip layout comes
 * through a shared reference cell and the box through a list position, and both are read only when
 * the tap happens.
 */
package app.market;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.garlemex.market.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.jvm.internal.Ref;
import com.bumptech.glide.request.RequestOptions;
import kotlin.jvm.internal.Intrinsics;

public final class BoxTipClickListener implements View.OnClickListener {
    public final MineFragment boxFragment;
    /**
     * The cell's element is read at click time and cast to LinearLayout, so by then it must hold
     * the tip layout.
     */
    public final Ref.ObjectRef tipHolder;
    public final int position;

    public BoxTipClickListener(MineFragment fragment, Ref.ObjectRef holder, int position) {
        this.boxFragment = fragment;
        this.tipHolder = holder;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MineFragment fragment = this.boxFragment;
        Ref.ObjectRef holder = this.tipHolder;
        int position = this.position;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$boxTipLin");
        try {
            // Glide loads the drawable with RESOURCE disk caching; a failure while setting up the
            // load is only printed, and the tip is still hidden afterwards.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Intrinsics.checkNotNullExpressionValue(options, "RequestOptions().diskCac\u2026skCacheStrategy.RESOURCE)");
            RequestBuilder<Drawable> builder = Glide.with(fragment).load(R.drawable.box).apply(options);
            ImageView dialogImage = fragment.dialogIv;
            if (dialogImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialogIv");
                throw null;
            }
            builder.into(dialogImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((LinearLayout) holder.element).setVisibility(View.GONE);
        // Unlike the load above, an uninitialized dialogIv here is not caught, and it aborts the
        // click after the tip is already hidden.
        ImageView imageView = fragment.dialogIv;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogIv");
            throw null;
        }
        imageView.setVisibility(View.VISIBLE);
        // Hand the selected box id to the fragment's handler after a delay
        Message message = new Message();
        // position indexes mListBox at click time, not when the listener was built, so the list
        // must still hold that entry; the id is stored under the key boxid.
        message.getData().putString("boxid", fragment.mListBox.get(position).user_box_good_id_no);
        // The handler receives the message 3000 ms later, so the box image stays visible for three
        // seconds before the handler gets the id.
        fragment.handler.sendMessageDelayed(message, 3000L);
    }
}
