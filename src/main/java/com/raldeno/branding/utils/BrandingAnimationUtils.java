/*
 * Builds view animators for fading and collapsing. The height animator writes each animated value
 * into the view's layout params, the alpha fades run in either direction, one 250 ms set fades and
 * collapses a view together and then hides it, and a 300 ms fade-in runs straight away. Only
 * showFadeInView starts its own animation; the other methods return animators that the caller must
 * start.
 */
package com.raldeno.branding.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class BrandingAnimationUtils {

    public static Animator createCollapseAnimator(View view, int end) {
        if (view == null) {
            return null;
        }

        // The collapse starts from the current laid-out height, so a view that has not been laid
        // out yet gives 0 and has nothing to shrink.
        int start = view.getHeight();

        ValueAnimator heightAnimator = ValueAnimator.ofInt(start, end);
        heightAnimator.addUpdateListener(
                animation -> {
                    int value = (Integer) animation.getAnimatedValue();
                    // Writing the height into the layout params and then requesting layout is what
                    // resizes the view on each frame.
                    view.getLayoutParams().height = value;
                    view.requestLayout();
                });

        return heightAnimator;
    }

    public static ObjectAnimator createFadeAnimation(View view, long duration, boolean shouldFin) {
        ObjectAnimator animator;
        // shouldFin true fades from 0 to 1 (in); false fades from 1 to 0 (out).
        if (shouldFin) {
            animator = ObjectAnimator.ofFloat(view, "alpha", 0.f, 1.f);
        } else {
            animator = ObjectAnimator.ofFloat(view, "alpha", 1.f, 0.f);
        }
        animator.setDuration(duration);

        return animator;
    }

    public static AnimatorSet fadeOutAndCollapse(final View view){
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        animator.setDuration(250);

        Animator collapseAnimator = createCollapseAnimator(view, 0);
        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is set to GONE both here and on cancel, so it ends hidden even if the
                // set is stopped partway.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        collapseAnimator.setDuration(250);

        // Both animators last 250 ms and start together, so the fade and the shrink finish at the
        // same moment.
        animatorSet.playTogether(animator, collapseAnimator);

        return animatorSet;
    }

    public static void showFadeInView(View view) {
        if (view == null){
            return ;
        }

        // The view is made visible before the alpha runs from 0, or the fade would not be seen.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        Animator animator = ObjectAnimator.ofFloat(view, "alpha", 0.f, 1.f);
        animator.setDuration(300);
        animator.start();
    }
}
