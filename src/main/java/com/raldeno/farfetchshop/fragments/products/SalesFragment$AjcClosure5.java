/*
 * Closure handed to the resume advice. Running it calls resumeAction, so the parent's onResume
 * runs only when the advice runs this closure.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SalesFragment$AjcClosure5 extends AroundClosure {
    public SalesFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SalesFragment.resumeAction((SalesFragment)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
