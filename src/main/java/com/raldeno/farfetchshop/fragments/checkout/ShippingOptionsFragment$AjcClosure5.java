/*
 * Holds the fragment, the merchant-grouped options map and the join point; run ignores its own
 * args and passes them to applyMerchantShippingOptions, letting that body's declared Throwable
 * pass through run's throws clause.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShippingOptionsFragment$AjcClosure5 extends AroundClosure
{
    public ShippingOptionsFragment$AjcClosure5(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable
    {
        Object[] state = this.state;
        ShippingOptionsFragment.applyMerchantShippingOptions(
            (ShippingOptionsFragment)state[0],
            (Map)state[1],
            (JoinPoint)state[2]
        );
         return null;
    }
}
