/*
 * Forwards each animation frame's value to the owning CollapsibleRowView's applyAnimationValue,
 * after unboxing the Float the animator reports.
 */
package app.market.ui2;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CollapsibleRowView owner;

    public AlphaUpdateListener(CollapsibleRowView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator a) {
        CollapsibleRowView collapsibleRowView = this.owner;
        // The cast assumes a float animator; any other value type throws ClassCastException here.
        collapsibleRowView.applyAnimationValue(((Float) a.getAnimatedValue()).floatValue());
    }
}
