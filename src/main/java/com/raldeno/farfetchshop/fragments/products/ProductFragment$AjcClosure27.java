/*
 * Around-closure whose run casts its state to fragment, Brand and join point, in that order, and
 * calls ProductFragment.aroundBody26, returning null.
 */
package com.raldeno.farfetchshop.fragments.products;

import com.raldeno.sdk.models.products.Brand;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductFragment$AjcClosure27 extends AroundClosure {
    public ProductFragment$AjcClosure27(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductFragment.aroundBody26(((ProductFragment)state[0]), ((Brand)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
