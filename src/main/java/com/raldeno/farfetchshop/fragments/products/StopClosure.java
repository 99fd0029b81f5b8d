/*
 * Carries a ShopMenuFragment and its onStop join point so ShopMenuAspect's around advice can run
 * the real stop logic; run casts both back and calls applyStop.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StopClosure extends AroundClosure {

    public StopClosure(Object[] state)
    {
        super(state);

    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShopMenuFragment.applyStop((ShopMenuFragment) state[0], (JoinPoint) state[1]);
        return null;

    }
}
