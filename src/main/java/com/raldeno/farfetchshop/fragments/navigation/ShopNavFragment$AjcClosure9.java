/*
 * Around-advice closure for onHiddenChanged: run ignores argState, unboxes the stored hidden flag
 * with Conversions.booleanValue and calls dispatchOnHiddenChanged with the fragment and join
 * point.
 */
package com.raldeno.farfetchshop.fragments.navigation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ShopNavFragment$AjcClosure9 extends AroundClosure {

    public ShopNavFragment$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argState) {
        Object[] state = this.state;
        ShopNavFragment.dispatchOnHiddenChanged((ShopNavFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
