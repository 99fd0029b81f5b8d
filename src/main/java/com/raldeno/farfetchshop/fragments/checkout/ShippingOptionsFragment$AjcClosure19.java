/*
 * Holds the fragment, the boxed flat-rate value and the join point; run ignores its own args,
 * unboxes the value with Conversions.doubleValue and runs applyFlatRateLabel, where -1 hides the
 * label.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ShippingOptionsFragment$AjcClosure19 extends AroundClosure
{
    public ShippingOptionsFragment$AjcClosure19(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShippingOptionsFragment.applyFlatRateLabel(
            (ShippingOptionsFragment)state[0],
            Conversions.doubleValue(state[1]),
            (JoinPoint)state[2]
        );
         return null;
    }
}
