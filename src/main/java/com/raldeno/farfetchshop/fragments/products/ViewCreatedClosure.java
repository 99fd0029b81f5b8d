/*
 * Holds the fragment, view, saved state bundle and join point in the order onViewCreated builds
 * them; run casts each back and calls applyViewCreated, ignoring its own args.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewCreatedClosure extends AroundClosure {

    public ViewCreatedClosure(Object[] state)
    {
        super(state);

    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShopMenuFragment.applyViewCreated((ShopMenuFragment) state[0], (View) state[1], (Bundle) state[2], (JoinPoint) state[3]);
        return null;

    }
}
