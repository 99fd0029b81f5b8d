/*
 * Closure for onHiddenChanged: when the view aspect proceeds, run calls onHiddenChangedAdvice with
 * the fragment, the hidden flag and the join point.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckoutFragment$AjcClosure5 extends AroundClosure {
    public CheckoutFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The flag sits boxed in state, because an Object array holds no primitives;
        // Conversions.booleanValue unboxes it.
        boolean booleanValue = Conversions.booleanValue(state[1]);
        CheckoutFragment.onHiddenChangedAdvice((CheckoutFragment) state[0], booleanValue, (JoinPoint) state[2]);
        return null;
    }
}
