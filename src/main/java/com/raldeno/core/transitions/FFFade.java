/*
 * A fade transition fixed to one direction and applied only to ViewGroup targets. Built with IN it
 * animates appearing views and leaves disappearing ones unanimated, and built with OUT it does the
 * reverse.
 */
package com.raldeno.core.transitions;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Fade;
import androidx.transition.TransitionValues;

public class FFFade extends Fade {

    public final int transitionType;

    public FFFade(int fadingMode) {
        super(fadingMode);

        transitionType = fadingMode;
        // Restricts the transition to ViewGroup instances, so plain views such as a TextView that
        // is not a container are not faded.
        addTarget(ViewGroup.class);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Returning null tells the transition framework that no animator runs for this view. With
        // the combined mode IN | OUT, neither equality holds and neither direction animates.
        return transitionType == IN ? super.onAppear(sceneRoot, view, startValues, endValues) : null;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return transitionType == OUT ? super.onDisappear(sceneRoot, view, startValues, endValues) : null;
    }
}
