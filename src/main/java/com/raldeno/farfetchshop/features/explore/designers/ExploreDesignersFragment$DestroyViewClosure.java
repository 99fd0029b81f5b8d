/*
 * Wraps the destroy-view step as an AspectJ AroundClosure so the tracking advice can run around
 * it; run() takes the fragment and join point from state slots 0 and 1 and calls
 * onDestroyViewImpl.
 */
package com.raldeno.farfetchshop.features.explore.designers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// CHECKSTYLE:OFF
public class ExploreDesignersFragment$DestroyViewClosure extends AroundClosure {

    public ExploreDesignersFragment$DestroyViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ExploreDesignersFragment.onDestroyViewImpl((ExploreDesignersFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
// CHECKSTYLE:ON
