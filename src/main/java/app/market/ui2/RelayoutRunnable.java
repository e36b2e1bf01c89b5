/*
 * Runs deferred work for a CollapsibleRowView. Action 0 starts the reveal animator. Any other
 * action re-flows the children so that the primary row fits the container's inner width. To do
 * that it first moves all overflowed children back into the primary row, then moves children from
 * the front of the primary row into the secondary row until the rest fits, showing the more button
 * when anything overflows. The last child of each row is never moved. The secondary row's last
 * child is the anchor that moved children are inserted before.
 */
package app.market.ui2;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class RelayoutRunnable implements Runnable {
    public final int action;
    public final CollapsibleRowView flowLayout;

    public RelayoutRunnable(CollapsibleRowView flowLayout, int i) {
        this.action = i;
        this.flowLayout = flowLayout;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.flowLayout.revealAnimator.start();
                break;
            default:
                CollapsibleRowView collapsibleRowView = this.flowLayout;
                // If either row is missing, nothing is re-flowed.
                if (collapsibleRowView.primaryRow != null && collapsibleRowView.secondaryRow != null) {
                    int availableWidth = (collapsibleRowView.container.getWidth() - collapsibleRowView.container.getPaddingLeft()) - collapsibleRowView.container.getPaddingRight();
                    // Move every overflowed child except the last one back to the front of the primary row
                    while (collapsibleRowView.secondaryRow.getChildCount() > 1) {
                        // The index count − 2 skips the anchor and takes the rightmost overflowed
                        // child first, so inserting each at index 0 restores the original order.
                        // For example, secondary [A, B, X] moves B, then A, giving primary [A, B,
                        // …].
                        int childIndex = collapsibleRowView.secondaryRow.getChildCount() - 2;
                        View childAt = collapsibleRowView.secondaryRow.getChildAt(childIndex);
                        collapsibleRowView.secondaryRow.removeViewAt(childIndex);
                        collapsibleRowView.primaryRow.addView(childAt, 0);
                    }
                    View view = collapsibleRowView.moreButton;
                    if (view != null) {
                        // The value 8 is View.GONE, so the button is hidden until overflow is
                        // confirmed below.
                        view.setVisibility(8);
                    }
                    int usedWidth = CollapsibleRowView.widthOf(collapsibleRowView.leadingView);
                    // The primary row's last child is left out of both the width sum and the
                    // candidates to move.
                    int movableCount = collapsibleRowView.primaryRow.getChildCount() - 1;
                    for (int i = 0; i < movableCount; i++) {
                        usedWidth += CollapsibleRowView.widthOf(collapsibleRowView.primaryRow.getChildAt(i));
                    }
                    if (usedWidth <= availableWidth) {
                        ViewGroup viewGroup = collapsibleRowView.overflowPanel;
                        // The value 0 is View.VISIBLE. The expand animator is cancelled before
                        // collapsing so the two don't run together, and a collapse that is already
                        // running is not restarted.
                        if (viewGroup != null && viewGroup.getVisibility() == 0 && !collapsibleRowView.collapseAnimator.isStarted()) {
                            collapsibleRowView.expandAnimator.cancel();
                            collapsibleRowView.collapseAnimator.start();
                        }
                    } else {
                        if (view != null) {
                            view.setVisibility(0);
                            // Once the button is shown, its width counts against the available
                            // width.
                            usedWidth += CollapsibleRowView.widthOf(collapsibleRowView.moreButton);
                        }
                        // Take children from the front until the rest fits
                        ArrayList<View> arrayList = new ArrayList<>();
                        // The loop stops at the first child whose removal makes the rest fit. For
                        // example, with 300 available and 420 used, removing 80 leaves 340 and
                        // removing 90 leaves 250, so two children move. If it never fits, every
                        // movable child moves.
                        for (int i2 = 0; i2 < movableCount; i2++) {
                            View childAt2 = collapsibleRowView.primaryRow.getChildAt(i2);
                            usedWidth -= CollapsibleRowView.widthOf(childAt2);
                            arrayList.add(childAt2);
                            if (usedWidth <= availableWidth) {
                                break;
                            }
                        }
                        if (!arrayList.isEmpty()) {
                            collapsibleRowView.primaryRow.removeViews(0, arrayList.size());
                            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                                // Moved children keep their order and are inserted just before the
                                // secondary row's last child.
                                collapsibleRowView.secondaryRow.addView(arrayList.get(i3), collapsibleRowView.secondaryRow.getChildCount() - 1);
                            }
                        }
                    }
                }
                break;
        }
    }
}
