/*
 * Holds the fragment and the join point in its state array; when the around advice proceeds, run
 * ignores its own args and runs the onResume body, which forwards to the superclass.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShippingOptionsFragment$AjcClosure3 extends AroundClosure
{
    public ShippingOptionsFragment$AjcClosure3(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShippingOptionsFragment.onResumeBody(
            (ShippingOptionsFragment)state[0],
            (JoinPoint)state[1]
        );
         return null;
    }
}
