/*
 * Closure for onResume: when the view aspect's resume advice proceeds, run hands the captured
 * fragment and join point to callSuperOnResume and returns null.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckoutFragment$AjcClosure7 extends AroundClosure {
    public CheckoutFragment$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CheckoutFragment.callSuperOnResume((CheckoutFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
