/*
 * Slides a view vertically toward or away from the top or bottom edge while fading it. The
 * distance is the view's bottom coordinate (top plus height) times moveOffsetFactor, added for
 * BOTTOM and subtracted for TOP. Any other slideEdge gives no vertical offset. An appearing view
 * travels from the offset to zero translation while fading in. A disappearing view travels from
 * its current translation to the offset while fading out, then its translation and alpha are
 * restored.
 */
package com.raldeno.farfetchshop.transitions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.support.transition.TransitionValues;
import android.support.transition.Visibility;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class SlideOutTransition extends Visibility
{
    private final int slideEdge;
    /**
     * Fraction of the full slide distance; 1 moves the view completely off its edge, and
     * setMoveOffsetFactor limits it to [0, 1].
     */
    private float moveOffsetFactor = 1f;

    // slideEdge is a Gravity constant (TOP or BOTTOM)
    public SlideOutTransition(int slideEdge)
    {
        super();
        this.slideEdge = slideEdge;
    }

    private Animator createSlideAnimator(View sceneRoot, float startX, float startY, float endX, float endY)
    {
        // The start position is applied before the equality check, so even when no animator is
        // returned the view is left at the start position.
        sceneRoot.setTranslationX(startX);
        sceneRoot.setTranslationY(startY);

        // Just set view position when from and to is the same
        if (startX == endX && startY == endY) return null;

        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);

        // One animator drives both translation properties along the straight path.
        return ObjectAnimator.ofFloat(sceneRoot, View.TRANSLATION_X, View.TRANSLATION_Y, path);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues)
    {
        // Without end values there is no target state to appear into.
        if (endValues == null) return null;

        float startX, startY;
        startX = view.getTranslationX();
        switch (slideEdge)
        {
            case Gravity.BOTTOM:
                // Example: translationY 0, top 400, height 200, factor 0.5 gives startY = 300, and
                // the view then slides up to 0.
                startY = view.getTranslationY() + (view.getTop() + view.getHeight()) * moveOffsetFactor;
                break;
            case Gravity.TOP:
                startY = view.getTranslationY() - (view.getTop() + view.getHeight()) * moveOffsetFactor;
                break;
            default:
                startY = view.getTranslationY();
                break;
        }
        // Both axes end at 0, so a nonzero horizontal translation is also animated back to 0.
        Animator slideAnimator = createSlideAnimator(view, startX, startY, 0, 0);
        if (slideAnimator == null) return null;
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideAnimator, fadeAnimator);

        return set;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues)
    {
        // Without start values there is no visible state to leave from.
        if (startValues == null) return null;

        float toX, toY;
        toX = view.getTranslationX();
        switch (slideEdge)
        {
            case Gravity.BOTTOM:
                toY = view.getTranslationY() + (view.getTop() + view.getHeight()) * moveOffsetFactor;
                break;
            case Gravity.TOP:
                toY = view.getTranslationY() - (view.getTop() + view.getHeight()) * moveOffsetFactor;
                break;
            default:
                toY = view.getTranslationY();
                break;
        }

        final View target = view;
        // The starting translation is captured so the end listener can put the view back.
        final float fromX = view.getTranslationX(), fromY = view.getTranslationY();
        // With a factor of 0, or a slideEdge other than TOP or BOTTOM, the start and end match and
        // this returns null.
        Animator slideAnimator = createSlideAnimator(view, fromX, fromY, toX, toY);
        if (slideAnimator == null) return null;
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideAnimator, fadeAnimator);
        set.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Restoring position and full opacity after the set ends leaves the view ready to
                // be shown again without a stale offset or zero alpha.
                target.setTranslationX(fromX);
                target.setTranslationY(fromY);
                target.setAlpha(1f);
            }
        });

        return set;
    }

    public SlideOutTransition setMoveOffsetFactor(float offsetFactor)
    {
        // Both bounds are inclusive; 0 removes the vertical offset entirely.
        if(offsetFactor<0 || offsetFactor>1)
            throw new IllegalArgumentException("Fraction must be a value between 0 and 1");

        moveOffsetFactor = offsetFactor;
        // Returns this so the setter can be chained after the constructor.
        return this;
    }
}
