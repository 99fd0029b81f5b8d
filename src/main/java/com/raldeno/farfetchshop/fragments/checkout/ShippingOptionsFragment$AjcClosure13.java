/*
 * Holds the fragment and the join point in its state array; when the around advice proceeds, run
 * ignores its own args and runs the onDestroyView body, which forwards to the superclass.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShippingOptionsFragment$AjcClosure13 extends AroundClosure
{
    public ShippingOptionsFragment$AjcClosure13(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShippingOptionsFragment.onDestroyViewBody(
            (ShippingOptionsFragment)state[0],
            (JoinPoint)state[1]
        );
         return null;
    }
}
