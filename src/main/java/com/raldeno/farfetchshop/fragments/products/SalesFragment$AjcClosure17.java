/*
 * Closure handed to the collect-event advice when a sale category is opened. Running it calls
 * openPlpFromCategoryAction with the fragment, the chosen SaleCategory and the join point from its
 * state array.
 */
package com.raldeno.farfetchshop.fragments.products;

import com.raldeno.farfetchshop.models.SaleCategory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SalesFragment$AjcClosure17 extends AroundClosure {
    public SalesFragment$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SalesFragment.openPlpFromCategoryAction((SalesFragment)this.state[0], (SaleCategory)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
