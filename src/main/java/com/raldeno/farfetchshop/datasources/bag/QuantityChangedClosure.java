/*
 * Closure that quantityChanged hands to BagViewAspect. Its run unpacks presenter, bag item, boxed
 * new quantity and join point from the stored state, calls BagPresenter.isQuantityChanged, and
 * boxes the boolean so the advice can return it.
 */
package com.raldeno.farfetchshop.datasources.bag;

import com.raldeno.sdk.models.checkout.BagItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@SuppressWarnings("ALL")
public class QuantityChangedClosure extends AroundClosure {

    public QuantityChangedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BagPresenter presenter = (BagPresenter) state[0];
        BagItem bagItem = (BagItem) state[1];
        int newQuantity = Conversions.intValue(state[2]);
        return Conversions.booleanObject(
                BagPresenter.isQuantityChanged(presenter, bagItem, newQuantity, (JoinPoint) state[3]));
    }
}
