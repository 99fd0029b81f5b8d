/*
 * Closure handed to the BagViewAspect resume advice; run takes the fragment and join point from
 * its stored state and calls BagFragment.dispatchResume.
 */
package com.raldeno.farfetchshop.fragments.bag;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BagFragment$AjcClosure3 extends AroundClosure {
    public BagFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BagFragment.dispatchResume((BagFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
