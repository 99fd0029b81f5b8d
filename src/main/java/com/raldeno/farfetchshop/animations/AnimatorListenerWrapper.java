/*
 * Forwards the four animator callbacks to a wrapped listener, always handing it the stored
 * animator rather than the one that raised the event, so the listener receives the same Animator
 * whichever one it was attached to.
 */
package com.raldeno.farfetchshop.animations;

import android.animation.Animator;

public class AnimatorListenerWrapper implements Animator.AnimatorListener {
    public final Animator animator;
    public final Animator.AnimatorListener listener;

    public AnimatorListenerWrapper(Animator animator, Animator.AnimatorListener listener){
        this.animator = animator;
        this.listener = listener;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        // The animation argument is ignored in all four callbacks.
        listener.onAnimationStart(this.animator);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onAnimationEnd(this.animator);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        listener.onAnimationCancel(this.animator);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        listener.onAnimationRepeat(this.animator);
    }
}
