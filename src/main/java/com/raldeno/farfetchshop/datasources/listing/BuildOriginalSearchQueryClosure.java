/*
 * Around-closure through which ListingViewAspect's advice runs the body of
 * F90MDListPresenter.createOriginalSearchQuery; run ignores its argument and calls
 * buildOriginalSearchQuery with the presenter and join point stored in state.
 */
package com.raldeno.farfetchshop.datasources.listing;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BuildOriginalSearchQueryClosure extends AroundClosure {
    public BuildOriginalSearchQueryClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return F90MDListPresenter.buildOriginalSearchQuery((F90MDListPresenter) state[0], (JoinPoint) state[1]);
    }
}
