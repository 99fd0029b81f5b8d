/*
 * Closure handed to the BagViewAspect hidden-change advice; run unboxes the stored hidden flag
 * with Conversions.booleanValue and calls BagFragment.dispatchHiddenChanged with the fragment and
 * join point.
 */
package com.raldeno.farfetchshop.fragments.bag;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BagFragment$AjcClosure9 extends AroundClosure {
    public BagFragment$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BagFragment.dispatchHiddenChanged((BagFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
