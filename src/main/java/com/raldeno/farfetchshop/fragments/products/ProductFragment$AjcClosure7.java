/*
 * Around-closure that hands the fragment and join point held in its state array to
 * ProductFragment.aroundBody6 and returns null.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductFragment$AjcClosure7 extends AroundClosure {
    public ProductFragment$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductFragment.aroundBody6(((ProductFragment)state[0]), ((JoinPoint)state[1]));
        return null;
    }
}
