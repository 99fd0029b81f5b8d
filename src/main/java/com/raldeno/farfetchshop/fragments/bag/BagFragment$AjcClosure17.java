/*
 * Closure handed to the BagViewAspect advice around setupBag; run reads the fragment, bag and join
 * point from its state and calls BagFragment.dispatchCustomDimension, which runs the bag setup.
 */
package com.raldeno.farfetchshop.fragments.bag;

import com.raldeno.farfetchshop.models.ui.bag.FFBag;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BagFragment$AjcClosure17 extends AroundClosure {
    public BagFragment$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BagFragment.dispatchCustomDimension((BagFragment) state[0], (FFBag) state[1], (JoinPoint) state[2]);
        return null;
    }
}
