/*
 * Closure that getQuantityToUpdate hands to BagViewAspect. Its run unpacks presenter, bag item,
 * boxed size id, boxed scale id and join point from the stored state, calls
 * BagPresenter.resolveQuantityForSize, and boxes the int, which is -1 for an unchanged size id.
 */
package com.raldeno.farfetchshop.datasources.bag;

import com.raldeno.sdk.models.checkout.BagItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@SuppressWarnings("ALL")
public class QuantityToUpdateClosure extends AroundClosure {

    public QuantityToUpdateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BagPresenter presenter = (BagPresenter) state[0];
        BagItem bagItem = (BagItem) state[1];
        int newSizeId = Conversions.intValue(state[2]);
        int newSizeScaleId = Conversions.intValue(state[3]);
        return Conversions.intObject(
                BagPresenter.resolveQuantityForSize(presenter, bagItem, newSizeId, newSizeScaleId, (JoinPoint) state[4]));
    }
}
