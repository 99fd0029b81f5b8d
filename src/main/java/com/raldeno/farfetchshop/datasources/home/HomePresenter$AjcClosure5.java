/*
 * Holds the presenter, the selected option and the join point, so the tracking advice can proceed
 * into HomePresenter.markSignInViewLaunched; run returns null because that method returns nothing.
 */
package com.raldeno.farfetchshop.datasources.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomePresenter$AjcClosure5 extends AroundClosure {
    public HomePresenter$AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomePresenter.markSignInViewLaunched((HomePresenter) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
