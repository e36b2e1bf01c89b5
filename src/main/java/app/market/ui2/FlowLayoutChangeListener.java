/*
 * Decides after each layout pass whether the CollapsibleRowView should run in compact mode, by
 * comparing the container's inner size with the size its content needs. Work is posted to the
 * view's queue rather than done inline, so it runs after the current layout pass finishes. A
 * change of compact mode posts a LayoutRunnable. A width change while not compact posts a
 * RelayoutRunnable with action 1, which redistributes children between the rows.
 */
package app.market.ui2;

import android.view.View;
import android.view.ViewGroup;

import e5.LayoutRunnable;

public final class FlowLayoutChangeListener implements View.OnLayoutChangeListener {
    public final CollapsibleRowView flowLayout;

    public FlowLayoutChangeListener(CollapsibleRowView flowLayout) {
        this.flowLayout = flowLayout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CollapsibleRowView flowLayout = this.flowLayout;
        // Inner size is the container's size minus its padding on both sides.
        int availableWidth = (flowLayout.container.getWidth() - flowLayout.container.getPaddingLeft()) - flowLayout.container.getPaddingRight();
        int availableHeight = (flowLayout.container.getHeight() - flowLayout.container.getPaddingBottom()) - flowLayout.container.getPaddingTop();
        int contentWidth = CollapsibleRowView.widthOf(flowLayout.contentView);
        ViewGroup viewGroup = flowLayout.contentView;
        int paddingRight = viewGroup != null ? viewGroup.getPaddingRight() + viewGroup.getPaddingLeft() : 0;
        int contentHeight = CollapsibleRowView.heightOf(flowLayout.contentView);
        ViewGroup viewGroup2 = flowLayout.contentView;
        // Required width is the larger of the content width without its horizontal padding and the
        // more button plus leading view. For example, content 300 with padding 20 gives 280, and
        // button 60 plus leading 100 gives 160, so 280 is required.
        int requiredWidth = Math.max(contentWidth - paddingRight, CollapsibleRowView.widthOf(flowLayout.moreButton) + CollapsibleRowView.widthOf(flowLayout.leadingView));
        // Required height is the content height without vertical padding plus two row template
        // heights. For example, 200 minus 10 plus 2 × 48 gives 286.
        int requiredHeight = (contentHeight - (viewGroup2 != null ? viewGroup2.getPaddingTop() + viewGroup2.getPaddingBottom() : 0)) + (CollapsibleRowView.heightOf(flowLayout.rowTemplate) * 2);
        // Compact unless the container exceeds the required size in both directions
        boolean compact = iPLessOrEqual(availableWidth, requiredWidth) || iPLessOrEqual(availableHeight, requiredHeight);
        // The runnable is posted only when the mode actually flips, not on every layout pass.
        if (flowLayout.compactMode != compact) {
            flowLayout.compactMode = compact;
            view.post(new LayoutRunnable(flowLayout, 5));
        }
        boolean widthChanged = (right - left) != (oldRight - oldLeft);
        // A height-only change, or any change while compact, skips the relayout.
        if (flowLayout.compactMode || !widthChanged) {
            return;
        }
        view.post(new RelayoutRunnable(flowLayout, 1));
    }

    private static boolean iPLessOrEqual(int available, int required) {
        return available <= required;
    }
}
