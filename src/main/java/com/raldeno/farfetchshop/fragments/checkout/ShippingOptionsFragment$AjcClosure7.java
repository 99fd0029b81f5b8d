/*
 * Holds the fragment, the country-grouped options map and the join point; run ignores its own args
 * and passes them to applyCountryShippingOptions, which declares no checked exceptions, so run
 * declares none either.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShippingOptionsFragment$AjcClosure7 extends AroundClosure
{
    public ShippingOptionsFragment$AjcClosure7(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShippingOptionsFragment.applyCountryShippingOptions(
            (ShippingOptionsFragment)state[0],
            (Map)state[1],
            (JoinPoint)state[2]
        );
         return null;
    }
}
