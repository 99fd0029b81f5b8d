/*
 * Around-closure through which ListingViewAspect's advice runs the body of
 * F90MDListPresenter.selectDefault; run reads the presenter, the query and the join point from
 * state in the order selectDefault stores them, and boxes the boolean result for the advice.
 */
package com.raldeno.farfetchshop.datasources.listing;

import com.raldeno.farfetchshop.models.FFSearchQuery;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectDefaultFilterValueClosure extends AroundClosure {
    public SelectDefaultFilterValueClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(F90MDListPresenter.selectDefaultFilterValue((F90MDListPresenter) state[0], (FFSearchQuery) state[1], (JoinPoint) state[2]));
    }
}
