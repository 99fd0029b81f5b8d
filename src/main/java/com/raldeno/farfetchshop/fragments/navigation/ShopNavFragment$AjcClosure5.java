/*
 * Around-advice closure for onStop: run ignores argState and calls ShopNavFragment.dispatchOnStop
 * with the fragment and join point stored at construction.
 */
package com.raldeno.farfetchshop.fragments.navigation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShopNavFragment$AjcClosure5 extends AroundClosure {

    public ShopNavFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argState) {
        Object[] state = this.state;
        ShopNavFragment.dispatchOnStop((ShopNavFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
