/*
 * Packs the fragment, its saved state Bundle and the join point into an AspectJ around closure, so
 * the tracking advice can run the onActivityCreated work when it proceeds.
 */
package com.raldeno.farfetchshop.fragments.onboarding;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashFragment$AjcClosure1 extends AroundClosure {
    public SplashFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on the order of the array built in onActivityCreated: fragment, Bundle,
        // JoinPoint.
        SplashFragment.initManagersOnCreate((SplashFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
