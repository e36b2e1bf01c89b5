/*
 * Listens for layout changes on the view it is attached to, and acts only when that view's width
 * or height really changes while controlView.o0 reports it is showing. In that case it calls s()
 * on controlView and then re-anchors o0 to the view with fresh offsets.
 */
package app.market.ui2;

import android.view.View;

public final class PopupLayoutChangeListener implements View.OnLayoutChangeListener {
    public final com.google.android.exoplayer2.ui.d controlView;

    public PopupLayoutChangeListener(com.google.android.exoplayer2.ui.d controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        com.google.android.exoplayer2.ui.d controlView = this.controlView;
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && controlView.o0.isShowing()) {
            controlView.s();
            // Widths 1080 and 400 with q0 of 16 give 1080 - 400 - 16 = 664; the y offset works the
            // same way, so height 300 gives -316.
            int xOffset = controlView.getWidth() - controlView.o0.getWidth() - controlView.q0;
            int yOffset = -controlView.o0.getHeight() - controlView.q0;
            controlView.o0.update(view, xOffset, yOffset, -1, -1);
        }
    }
}
