/*
 * Closure that the error-collection aspect runs to execute the onFail body. State holds the
 * callback, the result and the join point, in that order.
 */
package com.raldeno.farfetchshop.datasources.splash;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashPresenter$1$AjcClosure1 extends AroundClosure {
    public SplashPresenter$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SplashPresenter$1.forwardError((SplashPresenter$1) state[0], state[1], (JoinPoint) state[2]);
        return null;
    }
}
