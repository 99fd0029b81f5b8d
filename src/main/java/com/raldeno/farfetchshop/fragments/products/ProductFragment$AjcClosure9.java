/*
 * Around-closure for ProductFragment.aroundBody8: run converts the second state slot to a boolean
 * with Conversions.booleanValue, casts the fragment and join point, and calls the body.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ProductFragment$AjcClosure9 extends AroundClosure {
    public ProductFragment$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductFragment.aroundBody8(((ProductFragment)state[0]), Conversions.booleanValue(state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
