/*
 * Closure handed to the hidden-change advice. Running it turns the boxed boolean in state slot 1
 * back into a primitive and calls hiddenChangedAction, which reaches the parent's onHiddenChanged.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SalesFragment$AjcClosure11 extends AroundClosure {
    public SalesFragment$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        boolean hidden = Conversions.booleanValue(this.state[1]);
        SalesFragment.hiddenChangedAction((SalesFragment)this.state[0], hidden, (JoinPoint)this.state[2]);
        return null;
    }
}
