/*
 * Closure passed to the navigation-tracking aspect's around advice for
 * BaseCheckoutActivity.finish(); when the advice proceeds, run() unpacks the activity and join
 * point from its state and performs the real finish.
 */
package com.raldeno.checkout.activities;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseCheckoutActivity$AjcClosure1  extends AroundClosure {
    public BaseCheckoutActivity$AjcClosure1(Object[] args) {
        super(args);
    }
    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = (Object[])this.state;
        BaseCheckoutActivity.runFinishAdvice((BaseCheckoutActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
