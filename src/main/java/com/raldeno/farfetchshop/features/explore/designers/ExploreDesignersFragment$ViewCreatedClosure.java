/*
 * Carries the view-created step as an AspectJ AroundClosure; run() reads the fragment, view, saved
 * bundle and join point from state slots 0 to 3, in the order the fragment packed them, and calls
 * setupViews.
 */
package com.raldeno.farfetchshop.features.explore.designers;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// CHECKSTYLE:OFF
public class ExploreDesignersFragment$ViewCreatedClosure extends AroundClosure {

    public ExploreDesignersFragment$ViewCreatedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ExploreDesignersFragment.setupViews((ExploreDesignersFragment) state[0], (View) state[1], (Bundle) state[2], (JoinPoint) state[3]);
        return null;
    }
}
// CHECKSTYLE:ON
