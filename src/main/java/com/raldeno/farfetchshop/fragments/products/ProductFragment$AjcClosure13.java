/*
 * Around-closure for ProductFragment.aroundBody12: run unboxes the two int slots with
 * Conversions.intValue, casts the ImageView and join point, and calls the body with the state
 * given at construction.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.widget.ImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ProductFragment$AjcClosure13 extends AroundClosure {
    public ProductFragment$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductFragment.aroundBody12(((ProductFragment)state[0]), Conversions.intValue(state[1]), Conversions.intValue(state[2]), ((ImageView)state[3]), ((JoinPoint)state[4]));
        return null;
    }
}
