/*
 * Closure handed to the collect-event advice for the shop-by-designer click. Running it calls
 * openExploreDesignersAction with the fragment and join point from its state.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SalesFragment$AjcClosure13 extends AroundClosure {
    public SalesFragment$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SalesFragment.openExploreDesignersAction((SalesFragment)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
