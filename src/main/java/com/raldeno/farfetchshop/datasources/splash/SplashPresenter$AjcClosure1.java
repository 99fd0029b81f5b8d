/*
 * Closure that the error-collection aspect runs to execute the onError body. State holds the
 * presenter, the error and the join point, in that order.
 */
package com.raldeno.farfetchshop.datasources.splash;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashPresenter$AjcClosure1 extends AroundClosure {
    public SplashPresenter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SplashPresenter.handleError((SplashPresenter) state[0], state[1], (JoinPoint) state[2]);
        return null;
    }
}
