/*
 * Supplies the outline Android uses for a Material Chip's elevation shadow and clipping, by
 * delegating to a drawable the chip holds.
 */
package app.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

// Takes the outline from the chip's drawable; without a drawable the outline is transparent
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    public void getOutline(View view, Outline outline) {
       // The chip's drawable is read anew on every call, so one set after construction is used.
       com.google.android.material.chip.ChipDrawable drawable = this.chip.g;
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}
