/*
 * Shows a view with a circular reveal that grows from a fixed point and hides it with the reverse
 * shrink toward that point. Both directions use the same radius, from computeMaxRadius, so the
 * circle always covers the whole view. Both are wrapped in NoPauseAnimator.
 */
package com.raldeno.farfetchshop.transitions;

import android.animation.Animator;
import android.support.transition.TransitionValues;
import android.support.transition.Visibility;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.raldeno.farfetchshop.animations.NoPauseAnimator;

public class RevealTransition extends Visibility
{
    /**
     * Reveal center as {x, y} in the view's own coordinates; at least two elements are read.
     */
    private final int[]revealCenter;

    public RevealTransition(int[] revealCenter)
    {
        this.revealCenter=revealCenter;
    }

    private float computeMaxRadius(View view)
    {
        // Distance to the farthest corner. For example, center (100, 50) in a 300x200 view gives
        // max(100, 200) = 200 and max(50, 150) = 150, so the radius is hypot(200, 150) = 250.
        return (float) Math.hypot(Math.max(revealCenter[0], view.getWidth() - revealCenter[0]), Math.max(revealCenter[1], view.getHeight() - revealCenter[1]));
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues)
    {
        // A null or zero-sized view gets no animator, because a reveal radius would be
        // meaningless.
        if (view==null || view.getHeight()==0 || view.getWidth()==0)
            return null;

        float maxRadius=computeMaxRadius(view);

        Animator circularReveal=ViewAnimationUtils.createCircularReveal(view, revealCenter[0], revealCenter[1], 0, maxRadius);
        // Deceleration makes the circle expand quickly at first, then settle.
        circularReveal.setInterpolator(new DecelerateInterpolator());
        return new NoPauseAnimator(circularReveal);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues)
    {
        if (view==null || view.getHeight()==0 || view.getWidth()==0 || revealCenter==null)
            return null;

        float maxRadius=computeMaxRadius(view);

        // Runs from the full radius down to 0, the reverse of onAppear, so the view is clipped
        // away toward the center.
        Animator circularReveal=ViewAnimationUtils.createCircularReveal(view, revealCenter[0], revealCenter[1], maxRadius, 0);
        circularReveal.setInterpolator(new DecelerateInterpolator());
        return new NoPauseAnimator(circularReveal);
    }
}
