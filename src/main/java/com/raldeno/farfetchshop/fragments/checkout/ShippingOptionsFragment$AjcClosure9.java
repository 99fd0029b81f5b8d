/*
 * Holds the fragment, the root view, the saved-state bundle and the join point, in that order; run
 * ignores its own args and calls bindViews with them, which caches the views the fragment's later
 * steps read.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShippingOptionsFragment$AjcClosure9 extends AroundClosure
{
    public ShippingOptionsFragment$AjcClosure9(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShippingOptionsFragment.bindViews(
            (ShippingOptionsFragment)state[0],
            (View)state[1],
            (Bundle)state[2],
            (JoinPoint)state[3]
        );
         return null;
    }
}
