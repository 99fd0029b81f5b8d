/*
 * Holds the arguments of a Shop Now tap so the TrackActionAspect advice can run the call later:
 * run takes the holder, custom type and join point from the state array and calls
 * notifyUnitClickFromShopNow.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductSetUnitTypeHolder$VH$AjcClosure3 extends AroundClosure {
    public ProductSetUnitTypeHolder$VH$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductSetUnitTypeHolder.VH.notifyUnitClickFromShopNow((ProductSetUnitTypeHolder.VH) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
