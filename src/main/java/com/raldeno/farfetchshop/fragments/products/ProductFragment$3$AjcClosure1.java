/*
 * Around-closure whose run, reached when MeAspect's advice proceeds, reads only the state given at
 * construction and casts it to listener, view and join point to call showCallConfirmation.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductFragment$3$AjcClosure1 extends AroundClosure {
    public ProductFragment$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductFragment$3.showCallConfirmation(((ProductFragment$3)state[0]), ((View)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
