/*
 * Holds the fragment, the refresh event and the join point; when the advice proceeds, run ignores
 * its own args and calls aroundRefreshEvent, which runs the event body and then the logging step,
 * so run returns only after both.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import com.raldeno.farfetchshop.utils.events.RefreshCheckoutOrderFinishedEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShippingOptionsFragment$AjcClosure17 extends AroundClosure
{
    public ShippingOptionsFragment$AjcClosure17(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShippingOptionsFragment.aroundRefreshEvent(
            (ShippingOptionsFragment)state[0],
            (RefreshCheckoutOrderFinishedEvent)state[1],
            (JoinPoint)state[2]
        );
         return null;
    }
}
