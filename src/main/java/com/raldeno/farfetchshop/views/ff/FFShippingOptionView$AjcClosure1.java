/*
 * Holds the arguments of one setShippingOptionInfo call so that the tracking aspect can run that
 * call's body later. The caller packs the view, the ten arguments and the join point into the
 * state array.
 */
package com.raldeno.farfetchshop.views.ff;

import com.raldeno.farfetchshop.utils.models.FFShippingOption;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.sdk.models.shipping.ShippingService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FFShippingOptionView$AjcClosure1 extends AroundClosure {
    public FFShippingOptionView$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        // Each slot is cast or unboxed with Conversions in the order the caller packed it. The
        // args passed to run are never read, so the values come only from the captured state. The
        // method returns null because applyShippingOptionInfo is void.
        FFShippingOptionView.applyShippingOptionInfo((FFShippingOptionView) closureState[0], Conversions.intValue(closureState[1]), (ShippingOption.ShippingCostType) closureState[2], (ShippingService) closureState[3], Conversions.doubleValue(closureState[4]), Conversions.booleanValue(closureState[5]), Conversions.booleanValue(closureState[6]), Conversions.booleanValue(closureState[7]), Conversions.booleanValue(closureState[8]), (FFShippingOption.ReasonType) closureState[9], (String) closureState[10], (JoinPoint) closureState[11]);
        return null;
    }
}
