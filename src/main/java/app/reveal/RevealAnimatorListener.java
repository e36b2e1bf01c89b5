package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator Listener for the reveal animation.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    /** The callback to handle the events. */
    public final RevealCallback callback;

    public RevealAnimatorListener(RevealCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Reports the end of both the radius animator and the clipping reveal; fires once for the
        // whole set when attached to the returned AnimatorSet.
        callback.onRevealEnd();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        callback.onRevealStart();
    }
}
