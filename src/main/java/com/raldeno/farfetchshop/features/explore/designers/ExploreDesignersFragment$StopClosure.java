/*
 * Holds the stop step as an AspectJ AroundClosure; when the advice proceeds, run() takes the
 * fragment and join point from state slots 0 and 1 and calls onStopImpl.
 */
package com.raldeno.farfetchshop.features.explore.designers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// CHECKSTYLE:OFF
public class ExploreDesignersFragment$StopClosure extends AroundClosure {

    public ExploreDesignersFragment$StopClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ExploreDesignersFragment.onStopImpl((ExploreDesignersFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
// CHECKSTYLE:ON
