/*
 * Closure for onViewCreated: when the view aspect proceeds, run calls bindViews with the fragment,
 * view, saved bundle and join point stored in state.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckoutFragment$AjcClosure11 extends AroundClosure {
    public CheckoutFragment$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Values given to run are ignored.
        Object[] state = this.state;
        CheckoutFragment.bindViews((CheckoutFragment) state[0], (View) state[1], (Bundle) state[2], (JoinPoint) state[3]);
        return null;
    }
}
