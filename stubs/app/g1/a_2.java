/*
 * Stand-in for the image-preview library's shared preview settings (called g1.a_2 in the app),
 * which no registry serves: the screen that asks for a preview fills these fields, then starts
 * cc.shinichi.library.view.ImagePreviewActivity, which reads them.
 */
package g1;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;

public final class a_2 {
    public static final class a_3 {
        public static final a_2 a = new a_2();
    }

    /** The screen that asked for the preview. */
    public WeakReference<Context> a;
    /** The images to preview. */
    public List<h1.a_2> b;
    /** Index of the image shown first. */
    public int c;
    /** When a preview was last started, in milliseconds. */
    public long q;

    /** Forgets the screen and the images. */
    public void b() {
        a = null;
        b = null;
        c = 0;
    }
}
