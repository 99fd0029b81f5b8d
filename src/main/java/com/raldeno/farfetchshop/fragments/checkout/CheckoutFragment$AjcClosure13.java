/*
 * Closure for onStop: when CheckoutViewAspect's stop advice proceeds, run forwards the captured
 * fragment and join point to callSuperOnStop and returns null.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckoutFragment$AjcClosure13 extends AroundClosure {
    public CheckoutFragment$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CheckoutFragment.callSuperOnStop((CheckoutFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
