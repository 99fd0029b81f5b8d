/*
 * Carries a ShopMenuFragment and its onDestroyView join point so ShopMenuAspect's around advice
 * can run the real teardown; run reads both back and calls applyDestroyView.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DestroyViewClosure extends AroundClosure {

    public DestroyViewClosure(Object[] state)
    {
        super(state);

    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShopMenuFragment.applyDestroyView((ShopMenuFragment) state[0], (JoinPoint) state[1]);
        return null;

    }
}
