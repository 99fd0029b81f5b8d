/*
 * Wraps the hidden-state change as an AspectJ AroundClosure for the tracking advice; run() takes
 * the fragment, the boxed hidden flag and the join point from the captured state, unboxes the
 * flag, and calls onHiddenChangedImpl.
 */
package com.raldeno.farfetchshop.features.explore.designers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// CHECKSTYLE:OFF
public class ExploreDesignersFragment$HiddenChangedClosure extends AroundClosure {

    public ExploreDesignersFragment$HiddenChangedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ExploreDesignersFragment.onHiddenChangedImpl((ExploreDesignersFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
// CHECKSTYLE:ON
