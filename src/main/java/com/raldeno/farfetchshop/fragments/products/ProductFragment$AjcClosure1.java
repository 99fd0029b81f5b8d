/*
 * Around-closure for ProductFragment: run takes the fragment, view, Bundle and join point from the
 * state array in that order, calls aroundBody0 with them and returns null.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductFragment$AjcClosure1 extends AroundClosure {
    public ProductFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductFragment.aroundBody0(((ProductFragment)state[0]), ((View)state[1]), ((Bundle)state[2]), ((JoinPoint)state[3]));
        return null;
    }
}
