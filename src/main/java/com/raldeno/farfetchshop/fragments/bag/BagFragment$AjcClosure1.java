/*
 * Packs the arguments of BagFragment.onViewCreated into a closure for the BagViewAspect advice;
 * run reads the fragment, view, bundle and join point from its state and calls
 * BagFragment.initViews.
 */
package com.raldeno.farfetchshop.fragments.bag;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BagFragment$AjcClosure1 extends AroundClosure {
    public BagFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BagFragment.initViews((BagFragment) state[0], (View) state[1], (Bundle) state[2], (JoinPoint) state[3]);
        return null;
    }
}
