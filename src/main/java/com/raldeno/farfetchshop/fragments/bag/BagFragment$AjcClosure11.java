/*
 * Closure handed to the TrackActionAspect advice around onItemRemovedFromBag; run unboxes the
 * stored group and item ids with Conversions.intValue and calls BagFragment.dispatchItemRemoved
 * with the bag, source id and join point.
 */
package com.raldeno.farfetchshop.fragments.bag;

import com.raldeno.farfetchshop.models.ui.bag.FFBag;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BagFragment$AjcClosure11 extends AroundClosure {
    public BagFragment$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BagFragment.dispatchItemRemoved((BagFragment) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (FFBag) state[3], (String) state[4], (JoinPoint) state[5]);
        return null;
    }
}
