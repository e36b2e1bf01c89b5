/*
 * Stand-in for the image-preview library's preview screen (see g1.a_2): shows the chosen image,
 * full size, and closes on a tap.
 */
package cc.shinichi.library.view;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImagePreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g1.a_2 preview = g1.a_2.a_3.a;
        SimpleDraweeView image = new SimpleDraweeView(this);
        image.setImageURI(preview.b.get(preview.c).d);
        image.setOnClickListener(view -> finish());
        setContentView(image);
    }
}
