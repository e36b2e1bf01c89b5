/*
 * Stand-in for the image-preview library's preview screen (see cc.shinichi.library.ImagePreview): shows the chosen image,
 * full size, and closes on a tap.
 */
package cc.shinichi.library.view;

import android.app.Activity;
import android.os.Bundle;

import cc.shinichi.library.ImagePreview;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImagePreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePreview preview = ImagePreview.Holder.INSTANCE;
        SimpleDraweeView image = new SimpleDraweeView(this);
        image.setImageURI(preview.imageInfoList.get(preview.index).originUrl);
        image.setOnClickListener(view -> finish());
        setContentView(image);
    }
}
