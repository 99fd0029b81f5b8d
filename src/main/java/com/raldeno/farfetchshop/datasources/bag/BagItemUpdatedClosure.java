/*
 * Closure that reportUpdatedItem hands to BagViewAspect. Its run ignores the args it is given,
 * unpacks presenter, boxed bag item id and join point from the stored state, and calls
 * BagPresenter.bagItemUpdatedAdvice, returning null because that call is void.
 */
package com.raldeno.farfetchshop.datasources.bag;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@SuppressWarnings("ALL")
public class BagItemUpdatedClosure extends AroundClosure {

    public BagItemUpdatedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BagPresenter presenter = (BagPresenter) state[0];
        int bagItemId = Conversions.intValue(state[1]);
        BagPresenter.bagItemUpdatedAdvice(presenter, bagItemId, (JoinPoint) state[2]);
        return null;
    }
}
