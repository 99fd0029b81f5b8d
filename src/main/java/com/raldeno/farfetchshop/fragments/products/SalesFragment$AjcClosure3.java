/*
 * Outer closure of onViewCreated, handed to the create-view advice. Running it calls
 * collectViewCreated, which wraps the same fragment, view and saved state in a second closure for
 * the collect-event advice.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SalesFragment$AjcClosure3 extends AroundClosure {
    public SalesFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        SalesFragment.collectViewCreated((SalesFragment)this.state[0], (View)this.state[1], (Bundle)this.state[2], (JoinPoint)this.state[3]);
        return null;
    }
}
