/*
 * AspectJ around closure for onHiddenChanged: run unboxes the flag stored at state[1] and passes
 * it, with the fragment at state[0] and the join point at state[2], to callSuperOnHiddenChanged.
 */
package com.raldeno.farfetchshop.features.explore.designers.refine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnHiddenChangedClosure extends AroundClosure
{
    public OnHiddenChangedClosure(Object[] state)
    {
        super(state);
    }

    public Object run(Object[] parameters)
    {
        Object[] state = this.state;
        ExploreDesignersRefineFragment.callSuperOnHiddenChanged((ExploreDesignersRefineFragment)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
