/*
 * Closure that trackMovedToWishList hands to BagViewAspect. Its run reads the stored state in the
 * order presenter, boxed merchant group id, bag item, caller source id and join point, then calls
 * BagPresenter.movedToWishListAdvice. The args passed to run are ignored, and null stands for the
 * void result.
 */
package com.raldeno.farfetchshop.datasources.bag;

import com.raldeno.sdk.models.checkout.BagItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@SuppressWarnings("ALL")
public class MovedToWishListAdviceClosure extends AroundClosure {

    public MovedToWishListAdviceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BagPresenter presenter = (BagPresenter) state[0];
        int merchantGroupId = Conversions.intValue(state[1]);
        BagItem bagItem = (BagItem) state[2];
        String callerSourceId = (String) state[3];
        BagPresenter.movedToWishListAdvice(presenter, merchantGroupId, bagItem, callerSourceId, (JoinPoint) state[4]);
        return null;
    }
}
