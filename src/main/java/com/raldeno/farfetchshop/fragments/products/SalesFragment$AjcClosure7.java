/*
 * Closure handed to the stop advice. Running it calls stopAction, so the parent's onStop runs only
 * when the advice runs this closure.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SalesFragment$AjcClosure7 extends AroundClosure {
    public SalesFragment$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SalesFragment.stopAction((SalesFragment)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
