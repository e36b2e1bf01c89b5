/*
 * A Glide target that receives a downloaded image file and hands it to a subsampling zoom view. It
 * picks a display mode from the image's pixel size and the screen height. Any exception from
 * decoding or display is swallowed, which leaves the view as it was.
 */
package com.garlemex.market.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.WindowManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoadTarget extends CustomTarget {
    public final Context context;
    public final SubsamplingScaleImageView imageView;


    @Override
    public void onResourceReady(Object result, Transition imageTransition) {
        File resource = (File) result;
        Intrinsics.checkNotNullParameter(resource, "resource");
        try {
            // The file is decoded in full twice, once for the width and once for the height. If it
            // can't be decoded, decodeFile returns null and the resulting exception falls into the
            // catch below.
            int width = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
            int height = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();
            WindowManager windowManager = ContextCompat.getSystemService(this.context, WindowManager.class);

            Point point = new Point();
            Intrinsics.checkNotNull(windowManager);
            // getSize fills point with the display size in pixels, so point.y is the screen height
            // compared below.
            windowManager.getDefaultDisplay().getSize(point);
            // Long images taller than the screen are shown from the top
            if (height >= point.y && height / width >= 3) {
                // Integer division decides the branch. For example, 1080x3400 on a 2340-pixel
                // screen gives 3400/1080 = 3, so it goes here. 1080x3000 gives 2 and goes to the
                // else branch. A zero width throws and is caught.
                this.imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                // The start state uses scale 0.5, center (0,0) and no rotation.
                this.imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0.5f, new PointF(0.0f, 0.0f), SubsamplingScaleImageView.ORIENTATION_0));

            } else {
                // For ordinary images the view uses its default start state, and double-tap zooms
                // straight to the view center.
                this.imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                this.imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                this.imageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Nothing is released here. The view keeps whatever image it was given.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    /**
     * The context is kept only to look up the window manager for the screen size.
     */
    public ImageLoadTarget(Context context, SubsamplingScaleImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }
}
