/*
 * A Glide RequestManager whose builders are all created by as() as ImageRequestBuilder instances.
 * Bitmap requests get the bitmap decode options from RequestManager.DECODE_TYPE_BITMAP through
 * z_4. Options set on the manager are stored as ImageRequestOptions, and the load shortcuts start
 * from asDrawable.
 */
package image.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import manager.Lifecycle;
import manager.RequestManagerTreeNode;
import request.RequestOptions;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder as(Class transcodeClass) {
        // Every builder this class creates starts here. That lets the casts in the other overrides
        // succeed when the superclass builds through as().
        return new ImageRequestBuilder(glide, this, transcodeClass, context);
    }

    @Override
    public RequestBuilder asBitmap() {
        // Builds for Bitmap.class first, then merges the shared bitmap decode options into that
        // builder.
        return (ImageRequestBuilder) as(Bitmap.class).z_4(RequestManager.DECODE_TYPE_BITMAP);
    }

    @Override
    public RequestBuilder asDrawable() {
        return (ImageRequestBuilder) super.asDrawable();
    }

    @Override
    public RequestBuilder n() {
        return (ImageRequestBuilder) super.n();
    }


    @Override
    public RequestBuilder o() {
        return (ImageRequestBuilder) super.o();
    }
    @Override
    public RequestBuilder q() {
        return (ImageRequestBuilder) super.q();
    }

    @Override
    public void setRequestOptions(RequestOptions options) {
        // Both branches hand the superclass an ImageRequestOptions. Foreign options are copied
        // onto a new instance through applyOptions, so the argument itself is not stored.
        if (options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new ImageRequestOptions().applyOptions(options));
        }
    }
    @Override
    public RequestBuilder load(Integer resourceId) {
        // The resource id and string loads both decode as drawables, since they start from
        // asDrawable.
        return (ImageRequestBuilder) asDrawable().load(resourceId);
    }

    @Override
    public RequestBuilder load(String string) {
        return (ImageRequestBuilder) asDrawable().load(string);
    }
}
