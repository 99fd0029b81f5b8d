/*
 * Holds the presenter, the selected option and the join point in its state array, so the tracking
 * advice can proceed into HomePresenter.signInBundle and return its Bundle.
 */
package com.raldeno.farfetchshop.datasources.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomePresenter$AjcClosure3 extends AroundClosure {
    public HomePresenter$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HomePresenter.signInBundle((HomePresenter) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
