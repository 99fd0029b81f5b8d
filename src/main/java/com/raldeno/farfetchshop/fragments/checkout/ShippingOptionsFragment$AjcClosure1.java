/*
 * Holds the fragment, the boxed hidden flag and the join point in its state array; when the around
 * advice proceeds, run ignores its own args, unboxes the flag with Conversions and runs the
 * hidden-change body.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ShippingOptionsFragment$AjcClosure1 extends AroundClosure
{
    public ShippingOptionsFragment$AjcClosure1(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShippingOptionsFragment.onHiddenChangedBody(
            (ShippingOptionsFragment)state[0],
            Conversions.booleanValue(state[1]),
            (JoinPoint)state[2]
        );
         return null;
    }
}
