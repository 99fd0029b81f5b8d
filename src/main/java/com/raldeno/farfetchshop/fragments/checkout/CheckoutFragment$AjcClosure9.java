/*
 * Closure for onDestroyView: when the view aspect proceeds, run passes the captured fragment and
 * join point to callSuperOnDestroyView and returns null.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckoutFragment$AjcClosure9 extends AroundClosure {
    public CheckoutFragment$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CheckoutFragment.callSuperOnDestroyView((CheckoutFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
