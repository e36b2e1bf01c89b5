package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Object containing the reveal circular animation.
 */
public final class CircularReveal {

   /**
    * Returns an [Animator] to create a circular reveal.
    *
    * @param callback callback containing the [RevealInfo] of the constants updated by the animator
    * and the view being drawn.
    * @param cX x-coordinate of the center of the current visible circle.
    * @param cY y-coordinate of the center of the current visible circle.
    * @param finalRadius radius of the visible circle at the end of the animation.
    *
    * @return animator with the circular reveal.
    *
    * @exception IllegalStateException Caller must set a non-null RevealInfo before calling this
    */
   public static Animator createRevealAnimator(final RevealCallback callback, float cX, float cY,
                                  float finalRadius) {
     // Animates the callback's RevealInfo toward the final circle so the view can track the
     // current center and radius while the clip animates.
     final ObjectAnimator animator = ObjectAnimator.ofObject(callback,
         RevealCallback.RevealProperty.REVEAL_RADIUS, RevealCallback.RevealEvaluator.INSTANCE,
         new RevealCallback.RevealInfo(cX, cY, finalRadius));
     // The starting radius comes from the callback's current RevealInfo, so it must be set before
     // this is called or the method throws.
     RevealCallback.RevealInfo revealInfo = callback.getRevealInfo();
     if (revealInfo == null) {
         throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
     } else {
         float startRadius = revealInfo.radius;
         // Center coordinates are truncated to int here, so a fractional center like 10.7 clips
         // around 10 while the RevealInfo keeps 10.7.
         final Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) callback,
             (int) cX, (int) cY, startRadius, finalRadius);
         AnimatorSet animatorSet = new AnimatorSet();
         // Both animators run together so the stored RevealInfo and the visible clip stay in step
         // over the same duration.
         animatorSet.playTogether(animator, circularReveal);
         return animatorSet;
     }
   }
}
