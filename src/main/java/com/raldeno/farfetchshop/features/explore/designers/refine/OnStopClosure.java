/*
 * AspectJ around closure for onStop: run ignores its parameters and calls callSuperOnStop with the
 * fragment at state[0] and the join point at state[1].
 */
package com.raldeno.farfetchshop.features.explore.designers.refine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnStopClosure extends AroundClosure
{
    public OnStopClosure(Object[] state)
    {
        super(state);
    }

    public Object run(Object[] parameters)
    {
        Object[] state = this.state;
        ExploreDesignersRefineFragment.callSuperOnStop((ExploreDesignersRefineFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
