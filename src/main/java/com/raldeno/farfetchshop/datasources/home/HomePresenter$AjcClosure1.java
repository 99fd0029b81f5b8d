/*
 * Holds the presenter, the selected option and the join point in its state array, so the tracking
 * advice can proceed into HomePresenter.createAccountBundle and get back the Bundle it builds.
 */
package com.raldeno.farfetchshop.datasources.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomePresenter$AjcClosure1 extends AroundClosure {
    public HomePresenter$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HomePresenter.createAccountBundle((HomePresenter) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
