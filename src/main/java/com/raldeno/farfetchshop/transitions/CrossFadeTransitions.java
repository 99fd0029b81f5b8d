/*
 * Repurposes a ChangeBounds transition as a fade of the container passed to createAnimator. It
 * fades out from full opacity when end values exist and fades in from transparent otherwise, over
 * the platform's long animation duration.
 */
package com.raldeno.farfetchshop.transitions;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionValues;
import android.view.ViewGroup;

public class CrossFadeTransitions extends ChangeBounds
{
    /**
     * This is a resource id, not a duration; it is resolved through getInteger each time an
     * animator is built.
     */
    private static final int FADE_DURATION = android.R.integer.config_longAnimTime;

    @Override
    public Animator createAnimator(ViewGroup ignored, TransitionValues startTransitionValues, TransitionValues endTransitionValues)
    {
        Animator transitionAnimator;
        if (endTransitionValues != null)
        {
            // The container argument, not the changing child, is what gets faded.
            transitionAnimator = ObjectAnimator.ofFloat(ignored, "alpha", 1f, 0f).setDuration(ignored.getResources().getInteger(FADE_DURATION));
        }
        else
        {
            transitionAnimator = ObjectAnimator.ofFloat(ignored, "alpha", 0f, 1f).setDuration(ignored.getResources().getInteger(FADE_DURATION));
        }
        return transitionAnimator;
    }
}
