/*
 * A transition listener that remembers which action, none, in or out, is under way. It reports
 * both a normal end and a cancel through the single onTransitionFinished callback, passing that
 * action. Callers set the action before the transition runs. Finishing does not reset the field,
 * so isInTransition stays true until setAction(NONE) is called.
 */
package com.raldeno.core.transitions;

import androidx.annotation.IntDef;
import androidx.transition.Transition;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class FFTransitionObserver implements Transition.TransitionListener {

    /**
     * Source-retained IntDef: lint checks that only these three constants are passed where the
     * annotation is used, while at runtime they are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TRANSITION_ACTION.NONE, TRANSITION_ACTION.IN, TRANSITION_ACTION.OUT})
    public @interface TRANSITION_ACTION
    {
        int NONE = 0;
        int IN = 1;
        int OUT = 2;
    }

    public
    @TRANSITION_ACTION
    int action = TRANSITION_ACTION.NONE;

    @Override
    public void onTransitionStart(Transition transition) {

    }

    @Override
    public void onTransitionEnd(Transition transition) {
        onTransitionFinished(transition, action);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        // A cancel is treated like an end, so subclasses run the same cleanup either way.
        onTransitionFinished(transition, action);
    }

    @Override
    public void onTransitionPause(Transition transition) {

    }

    @Override
    public void onTransitionResume(Transition transition) {

    }

    public abstract void onTransitionFinished(Transition transition, @TRANSITION_ACTION int action);

    public void setAction(@TRANSITION_ACTION int action) {
        this.action = action;
    }

    public boolean isInTransition() {
        return (this.action == TRANSITION_ACTION.IN || this.action == TRANSITION_ACTION.OUT);
    }
}
