/*
 * Closure passed to SalesViewAspect's collect-event advice for view setup. When the advice runs
 * it, it unpacks the fragment, view, saved state and join point from its state array and calls
 * setUpContentViewsAction.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SalesFragment$AjcClosure1 extends AroundClosure {
    public SalesFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SalesFragment.setUpContentViewsAction((SalesFragment)this.state[0], (View)this.state[1], (Bundle)this.state[2], (JoinPoint)this.state[3]);
        return null;
    }
}
