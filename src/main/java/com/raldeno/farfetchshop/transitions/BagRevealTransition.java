/*
 * Animates the appearance and disappearance of the view with id llLayoutList as a circle centred
 * on a fixed point. On appear, the circle grows from radius 0 to the farthest corner over 350 ms.
 * On disappear, a llTotalLayout child, if present, first slides down for 200 ms, then the circle
 * shrinks back to 0. Both directions share revealCenter and computeRevealRadius. A view with zero
 * width or height gets no animation.
 */
package com.raldeno.farfetchshop.transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.animations.NoPauseAnimator;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BagRevealTransition extends Visibility {

    /**
     * Reveal point with x at index 0 and y at index 1, in the revealed view's own coordinates as
     * createCircularReveal expects; onDisappear checks it for null but onAppear indexes it
     * directly.
     */
    final int[] revealCenter;

    public BagRevealTransition(int[] revealCenter) {
        this.revealCenter = revealCenter;
        addTarget(R.id.llLayoutList);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        Animator animator = null;

        // Returning null here tells the Visibility framework to run no animation for this view,
        // which is what happens before the view has been laid out.
        if (view != null && view.getHeight() != 0 && view.getWidth() != 0) {
            float radius = computeRevealRadius(view);
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(view, revealCenter[0], revealCenter[1], 0, radius);
            circularReveal.setInterpolator(new DecelerateInterpolator());
            circularReveal.setDuration(350);
            animator = new NoPauseAnimator(circularReveal);
        }

        return animator;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        Animator animator = null;

        if (view != null && view.getHeight() != 0 && view.getWidth() != 0 && revealCenter != null) {
            View llTotalLayout = view.findViewById(R.id.llTotalLayout);
            if (llTotalLayout != null) {
                // Translating by its bottom coordinate moves the child at least its own height
                // below where it sat; for top 900 and bottom 1000 it ends at 1900–2000.
                animator = ObjectAnimator.ofFloat(llTotalLayout, "translationY", llTotalLayout.getBottom());
                animator.setDuration(200);
            }
            float radius = computeRevealRadius(view);
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(view, revealCenter[0], revealCenter[1], radius, 0);
            circularReveal.setInterpolator(new DecelerateInterpolator());
            circularReveal.setDuration(350);
            // Without llTotalLayout the bare reveal is returned unwrapped; otherwise the slide and
            // the wrapped reveal run one after the other, 200 + 350 = 550 ms in total.
            if (animator == null) {
                animator = circularReveal;
            } else {
                AnimatorSet set = new AnimatorSet();
                set.playSequentially(animator, new NoPauseAnimator(circularReveal));
                animator = set;
            }
        }

        return animator;
    }

    // Distance from the reveal center to the farthest corner of the view.
    private float computeRevealRadius(View view) {
        // Taking the larger gap on each axis picks the farthest corner; for a 1080x600 view and
        // centre (1000, 100) the gaps are 1000 and 500, giving hypot ≈ 1118.
        return (float) Math.hypot(
                Math.max(revealCenter[0], view.getWidth() - revealCenter[0]),
                Math.max(revealCenter[1], view.getHeight() - revealCenter[1])
        );
    }
}
