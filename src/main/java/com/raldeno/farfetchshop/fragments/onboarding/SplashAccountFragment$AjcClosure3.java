/*
 * Wraps the fragment's onStop work so the tracking advice can run it, with the fragment and its
 * join point held in state.
 */
package com.raldeno.farfetchshop.fragments.onboarding;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashAccountFragment$AjcClosure3 extends AroundClosure {
    
    public SplashAccountFragment$AjcClosure3(final Object[] args) {
        super(args);
    }
    
    public Object run(final Object[] args) {
        // Slot 0 is the fragment and slot 1 the join point, as packed in onStop.
        final Object[] state = this.state;
        SplashAccountFragment.runOnStop(((SplashAccountFragment) state[0]), 
                ((JoinPoint) state[1]));
        return null;
    }
}
