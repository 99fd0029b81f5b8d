/*
 * Closure handed to the destroy-view advice. Running it calls destroyViewAction, so the parent's
 * onDestroyView runs only when the advice runs this closure.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SalesFragment$AjcClosure9 extends AroundClosure {
    public SalesFragment$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SalesFragment.destroyViewAction((SalesFragment)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
