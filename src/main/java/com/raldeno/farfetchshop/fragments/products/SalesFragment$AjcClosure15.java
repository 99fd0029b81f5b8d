/*
 * Closure handed to the collect-event advice for the shop-all click. Running it calls
 * openProductsListAction with the fragment and join point held in its state.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SalesFragment$AjcClosure15 extends AroundClosure {
    public SalesFragment$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SalesFragment.openProductsListAction((SalesFragment)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
