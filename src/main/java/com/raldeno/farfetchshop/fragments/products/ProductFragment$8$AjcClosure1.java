/*
 * Around-closure for ProductFragment$8; run reads only the state given at construction, casts it
 * to listener, view and join point, calls checkSameDayDelivery and returns null.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductFragment$8$AjcClosure1 extends AroundClosure {
    public ProductFragment$8$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductFragment$8.checkSameDayDelivery(((ProductFragment$8)state[0]), ((View)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
