/*
 * AspectJ around closure for onViewCreated: run casts state to fragment, view, bundle and join
 * point in that order and calls callSuperOnViewCreated. That call is where the fragment binds its
 * views.
 */
package com.raldeno.farfetchshop.features.explore.designers.refine;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnViewCreatedClosure extends AroundClosure
{
    public OnViewCreatedClosure(Object[] state)
    {
        super(state);
    }

    public Object run(Object[] parameters)
    {
        Object[] state = this.state;
        ExploreDesignersRefineFragment.callSuperOnViewCreated((ExploreDesignersRefineFragment)state[0], (View)state[1], (Bundle)state[2], (JoinPoint)state[3]);
        return null;
    }
}
