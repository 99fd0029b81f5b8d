/*
 * Carries the fragment, the boxed hidden flag and the onHiddenChanged join point; run unboxes the
 * flag with Conversions.booleanValue, ignores the args it is given, and calls applyHiddenChanged.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HiddenChangedClosure extends AroundClosure {

    public HiddenChangedClosure(Object[] state)
    {
        super(state);

    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShopMenuFragment.applyHiddenChanged((ShopMenuFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;

    }
}
