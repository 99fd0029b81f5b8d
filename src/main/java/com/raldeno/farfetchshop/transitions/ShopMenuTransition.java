/*
 * Reveals the children of the shop_menu_container view when a transition runs, fading each visible
 * child in, one after another. A ViewPager in first position instead fades from 0.1 to full alpha
 * while its horizontal scroll swings past zero and settles back. Only these child animators are
 * returned, without a bounds animation for the container.
 */
package com.raldeno.farfetchshop.transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionValues;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.raldeno.farfetchshop.R;

import java.util.ArrayList;

public class ShopMenuTransition extends ChangeBounds {

    public ShopMenuTransition() {
        this.addTarget(R.id.shop_menu_container);
    }

    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {

        // With no end view there is nothing to reveal, so no animator is returned for this view.
        if (endValues == null || endValues.view == null) {
            return null;
        }

        ArrayList<Animator> animators = new ArrayList<>();

        //check all direct children of the view group
        if (endValues.view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) endValues.view).getChildCount(); index++) {
                View view = ((ViewGroup) endValues.view).getChildAt(index);

                //only visible children are animated
                if (view.getVisibility() == View.VISIBLE) {
                    if (index == 0 && view.getVisibility() == View.VISIBLE && view instanceof ViewPager) {
                        //first view is a view pager with a translation
                        AnimatorSet animatorSetPagerTranslation = new AnimatorSet();
                        // Alpha is set first because an ObjectAnimator given a single value starts
                        // from the property's current value, here 0.1.
                        view.setAlpha(0.1f);
                        ObjectAnimator alphaAnimatorShow = ObjectAnimator.ofFloat(view, "alpha", 1f).setDuration(800);

                        // Example with a scene root whose right edge is at 1080: scroll starts at
                        // -90, overshoots to 120 and ends at 0; integer division drops any
                        // fraction.
                        view.setScrollX(-sceneRoot.getRight() / 12);
                        ValueAnimator translateAnimation = ValueAnimator.ofInt(-sceneRoot.getRight() / 12, sceneRoot.getRight() / 9, 0);
                        translateAnimation.addUpdateListener(valueAnimator -> applyScrollAnimation(view, valueAnimator));
                        translateAnimation.setDuration(850);
                        translateAnimation.setInterpolator(new FastOutSlowInInterpolator());

                        animatorSetPagerTranslation.playTogether(translateAnimation, alphaAnimatorShow);

                        // The whole pager set, 850 ms long, counts as one step in the sequence
                        // below.
                        animators.add(animatorSetPagerTranslation);
                    } else {
                        //if not viewpager just show the alpha effect
                        view.setAlpha(0);

                        //create a new alpha effect animator and set duration
                        ObjectAnimator alphaAnimatorShow = ObjectAnimator.ofFloat(view, "alpha", 1f).setDuration(350);

                        animators.add(alphaAnimatorShow);
                    }
                }
            }

            if (animators.size() > 0) {
                AnimatorSet alphaAnimatorSet = new AnimatorSet();
                // Children play one after another, not together; a pager followed by two other
                // children takes about 850 + 350 + 350 = 1550 ms.
                alphaAnimatorSet.playSequentially(animators);
                alphaAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                return alphaAnimatorSet;
            }
        }
        // Also reached when the end view is not a ViewGroup or has no visible child.
        return null;
    }

    private static void applyScrollAnimation(View view, ValueAnimator valueAnimator) {
        if (valueAnimator != null) {
            // Each frame writes the current interpolated value straight into scrollX.
            view.setScrollX(((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
    }
}
