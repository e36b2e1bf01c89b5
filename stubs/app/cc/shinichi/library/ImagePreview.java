/*
 * Stand-in for the image-preview library's shared preview settings, which no registry serves:
 * the screen that asks for a preview fills these fields, then starts
 * cc.shinichi.library.view.ImagePreviewActivity, which reads them.
 */
package cc.shinichi.library;

import android.content.Context;

import cc.shinichi.library.bean.ImageInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ImagePreview {
    public static final class Holder {
        public static final ImagePreview INSTANCE = new ImagePreview();
    }

    /** The screen that asked for the preview. */
    public WeakReference<Context> context;
    /** The images to preview. */
    public List<ImageInfo> imageInfoList;
    /** Index of the image shown first. */
    public int index;
    /** When a preview was last started, in milliseconds. */
    public long lastClickTime;

    /** Forgets the screen and the images. */
    public void reset() {
        context = null;
        imageInfoList = null;
        index = 0;
    }
}
