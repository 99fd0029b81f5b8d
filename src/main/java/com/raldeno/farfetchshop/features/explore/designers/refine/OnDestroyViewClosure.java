/*
 * AspectJ around closure for onDestroyView: run ignores its parameters and calls
 * callSuperOnDestroyView with the fragment at state[0] and the join point at state[1], so
 * proceeding in the advice runs the real teardown.
 */
package com.raldeno.farfetchshop.features.explore.designers.refine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyViewClosure extends AroundClosure
{
    public OnDestroyViewClosure(Object[] state)
    {
        super(state);
    }

    public Object run(Object[] parameters)
    {
        Object[] state = this.state;
        ExploreDesignersRefineFragment.callSuperOnDestroyView((ExploreDesignersRefineFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}
