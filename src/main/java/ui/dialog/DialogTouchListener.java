/*
 * Checks whether each touch falls on the dialog's content view. A touch inside is left unhandled,
 * and a touch outside is copied, rewritten and handed to Dialog.onTouchEvent. The constructor
 * records the dialog's left and top offsets and the window touch slop once. Each touch rebuilds
 * the content rectangle from the content view's current position and size. Below API level P the
 * copy is also turned into an ACTION_DOWN placed beyond the slop.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    /**
     * Read once from the dialog context's ViewConfiguration, so later configuration changes are
     * not picked up.
     */
    public final int touchSlop;

    public DialogTouchListener(Dialog dialog, Rect dialogBounds) {
        this.dialog = dialog;
        this.left = dialogBounds.left;
        this.top = dialogBounds.top;

        ViewConfiguration viewConfig = ViewConfiguration.get(dialog.getContext());
        touchSlop = viewConfig.getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View dialogView = v.findViewById(android.R.id.content);

        // For example, with left 100, top 50 and a content view at (0, 20) of size 300 by 200, the
        // rectangle is (100, 70) to (400, 270).
        int right = left + dialogView.getLeft() + dialogView.getWidth();
        int bottom = top + dialogView.getTop() + dialogView.getHeight();
        RectF touchableArea = new RectF(left + dialogView.getLeft(), top + dialogView.getTop(), right, bottom);

        // Returning false leaves inside touches unconsumed, so normal view handling continues.
        if (touchableArea.contains(event.getX(), event.getY())) {
            // Touch event is within the dialog's content bounds.
            return false;
        }

        // Only the copy is modified, so the original event stays unchanged for the caller.
        MotionEvent cancel = MotionEvent.obtain(event);

        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // Mark a lifted touch as having happened outside the dialog.
            cancel.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // On these versions the action set here replaces any ACTION_OUTSIDE set above. For
        // example, a slop of 16 places the copy at (-17, -17).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            cancel.setAction(MotionEvent.ACTION_DOWN);
            // Move the event beyond the window touch slop so it lies outside the window.
            cancel.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        // performClick runs before the copy is dispatched, for every touch outside the content.
        v.performClick();

        // The dialog's answer for the copy becomes this listener's return value, which decides
        // whether the touch counts as consumed.
        return dialog.onTouchEvent(cancel);
    }
}
