/*
 * Holds the listener, the clicked view and the join point in its state array. When the tracking
 * advice proceeds, it passes them to popOverlay, which removes the overlay, and returns null.
 */
package com.raldeno.farfetchshop.fragments.delivery;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Delivery90MOverlayFragment$3$AjcClosure1 extends AroundClosure {
    public Delivery90MOverlayFragment$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Delivery90MOverlayFragment$3.popOverlay((Delivery90MOverlayFragment$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
