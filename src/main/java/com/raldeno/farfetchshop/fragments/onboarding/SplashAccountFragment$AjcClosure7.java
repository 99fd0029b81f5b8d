/*
 * Wraps the fragment's onHiddenChanged work so the tracking advice can run it, with the fragment,
 * the boxed hidden flag and the join point held in state.
 */
package com.raldeno.farfetchshop.fragments.onboarding;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SplashAccountFragment$AjcClosure7 extends AroundClosure {
    
    public SplashAccountFragment$AjcClosure7(final Object[] args) {
        super(args);
    }
    
    public Object run(final Object[] args) {
        // Slot 1 holds the boxed hidden flag, which is unboxed back to a boolean before the
        // superclass call.
        final Object[] state = this.state;
        SplashAccountFragment.runOnHiddenChanged(((SplashAccountFragment) state[0]), 
                Conversions.booleanValue(state[1]), 
                ((JoinPoint) state[2]));
        return null;
    }
}
