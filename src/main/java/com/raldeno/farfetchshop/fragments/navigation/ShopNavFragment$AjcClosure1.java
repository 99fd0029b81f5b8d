/*
 * Around-advice closure for ShopNavFragment.onViewCreated: run ignores argState, unpacks fragment,
 * view, saved state and join point from the array given at construction, and calls
 * setupPagerAndTabs.
 */
package com.raldeno.farfetchshop.fragments.navigation;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShopNavFragment$AjcClosure1 extends AroundClosure {

    public ShopNavFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argState) {
        Object[] state = this.state;
        ShopNavFragment.setupPagerAndTabs((ShopNavFragment) state[0], (View) state[1], (Bundle) state[2], (JoinPoint) state[3]);
        return null;
    }
}
