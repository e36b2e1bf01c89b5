package com.garlemex.market.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import util.Checks;

import target.ResourceTarget;

import transition.ImageTransition;

import compat.ColorCompat;

public final class ImageLoadTarget extends ResourceTarget {
    public final Context context;
    public final SubsamplingScaleImageView imageView;


    @Override
    public void onResourceReady(Object obj, ImageTransition imageTransition) {
        File resource = (File) obj;
        Checks.checkNotNullParameter(resource, "resource");
        try {
            int width = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
            int height = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();
            Context context = this.context;
            Object colorCompat = ColorCompat.instance;

            Object service = null;
            if (Build.VERSION.SDK_INT >= 23) {
                service = ColorCompat.helper.getService(context, WindowManager.class);

            } else {
                String serviceName = Build.VERSION.SDK_INT >= 23 ? ColorCompat.helper.getServiceName(context, WindowManager.class) : (String) ColorCompat.serviceNameCache.names.get(WindowManager.class);

                if (serviceName != null) {
                    service = context.getSystemService(serviceName);
                }
            }
            WindowManager windowManager = (WindowManager) service;

            Point point = new Point();
            Checks.checkNotNull(windowManager);
            windowManager.getDefaultDisplay().getSize(point);
            // Long images taller than the screen are shown from the top
            if (height >= point.y && height / width >= 3) {
                this.imageView.setMinimumScaleType(2);
                this.imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0.5f, new PointF(0.0f, 0.0f), 0));

            } else {
                this.imageView.setMinimumScaleType(3);
                this.imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                this.imageView.setDoubleTapZoomStyle(3);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    public ImageLoadTarget(Context context, SubsamplingScaleImageView subsamplingScaleImageView) {
        this.context = context;
        this.imageView = subsamplingScaleImageView;
    }
}
