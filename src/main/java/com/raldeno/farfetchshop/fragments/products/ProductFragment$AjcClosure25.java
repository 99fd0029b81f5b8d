/*
 * Around-closure for ProductFragment.aroundBody24: run unboxes the second state slot to an int
 * with Conversions.intValue, casts the fragment and join point, and returns null.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ProductFragment$AjcClosure25 extends AroundClosure {
    public ProductFragment$AjcClosure25(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductFragment.aroundBody24(((ProductFragment)state[0]), Conversions.intValue(state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
