/*
 * Runs deferred work for a CollapsibleRowView. Action 0 refreshes its layout. Any other action
 * starts the intro animator and then schedules the view's delayedAction through runDelayed with a
 * delay of 2000.
 */
package app.market.ui2;

public final class StartAnimationRunnable implements Runnable {
    public final int action;
    public final CollapsibleRowView flowLayout;

    public StartAnimationRunnable(CollapsibleRowView flowLayout, int i) {
        this.action = i;
        this.flowLayout = flowLayout;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.flowLayout.refreshLayout();
                break;
            default:
                CollapsibleRowView collapsibleRowView = this.flowLayout;
                collapsibleRowView.introAnimator.start();
                collapsibleRowView.runDelayed(collapsibleRowView.delayedAction, 2000L);
                break;
        }
    }
}
