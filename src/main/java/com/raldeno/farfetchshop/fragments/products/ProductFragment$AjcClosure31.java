/*
 * Around-closure for ProductFragment.aroundBody30: run casts the state captured at construction to
 * fragment, Bundle and join point and calls the body.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductFragment$AjcClosure31 extends AroundClosure {
    public ProductFragment$AjcClosure31(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductFragment.aroundBody30(((ProductFragment)state[0]), ((Bundle)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
