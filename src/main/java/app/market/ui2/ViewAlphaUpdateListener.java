/*
 * Animator update listener whose kind picks the effect. Kind 0 forwards the animated float to the
 * row's applyAnimationValue. Any other kind sets that float as the alpha of the row's inner left,
 * middle and right layouts.
 */
package app.market.ui2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ViewAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final CollapsibleRowView viewGroups;

    public ViewAlphaUpdateListener(CollapsibleRowView viewGroups, int i) {
        this.kind = i;
        this.viewGroups = viewGroups;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator a) {
        switch (this.kind) {
            case 0: {
                CollapsibleRowView rowView = this.viewGroups;
                // Auto-unboxing means a null or non-Float animated value throws here.
                rowView.applyAnimationValue((Float) a.getAnimatedValue());
                return;
            }
            default: {
                // fade the three inner layouts together
                CollapsibleRowView owner = this.viewGroups;
                float value = (Float) a.getAnimatedValue();
                View innerLeftLayout = owner.innerLeftLayout;
                // Each layout is null-checked on its own, so a missing one is skipped while the
                // others still fade; the early return at the right layout is just the last such
                // check.
                if (innerLeftLayout != null) {
                    innerLeftLayout.setAlpha(value);
                }
                ViewGroup innerMiddleLayout = owner.innerMiddleLayout;
                if (innerMiddleLayout != null) {
                    innerMiddleLayout.setAlpha(value);
                }
                ViewGroup innerRightLayout = owner.innerRightLayout;
                if (innerRightLayout == null) {
                    return;
                }
                innerRightLayout.setAlpha(value);
            }
        }
    }
}
