/*
 * Around-advice closure for the Show More click. When the aspect's advice proceeds, run reads the
 * holder, track parameter, unit and join point stored at construction and calls
 * dispatchShowMoreClick.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home;

import com.raldeno.home.domain.models.FFProductUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductUnitTypeHolder$VH$AjcClosure1 extends AroundClosure {

    public ProductUnitTypeHolder$VH$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The slot order must match the state array built in VH.onShowMoreClick.
        Object[] state = (Object[]) this.state;
        ProductUnitTypeHolder.VH.dispatchShowMoreClick((ProductUnitTypeHolder.VH) state[0], (String) state[1], (FFProductUnit) state[2], (JoinPoint) state[3]);
        return null;
    }
}
