/*
 * Lets the authentication tracking advice run the splash account view setup later, carrying the
 * fragment, view, saved state and join point in its state array.
 */
package com.raldeno.farfetchshop.fragments.onboarding;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashAccountFragment$AjcClosure1 extends AroundClosure {
    
    public SplashAccountFragment$AjcClosure1(final Object[] args) {
        super(args);
    }
    
    public Object run(final Object[] args) {
        // Slots follow the order packed in onViewCreated: fragment, view, bundle, join point.
        final Object[] state = this.state;
        SplashAccountFragment.setUpViews(((SplashAccountFragment) state[0]), 
                ((View) state[1]), 
                ((Bundle) state[2]), 
                ((JoinPoint) state[3]));
        return null;
    }
}
