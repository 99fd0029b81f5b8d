/*
 * Around-closure whose run, called when MeAspect's advice proceeds, casts its stored listener and
 * join point and calls ProductFragment$4.openContactUs.
 */
package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductFragment$4$AjcClosure1 extends AroundClosure {
    public ProductFragment$4$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductFragment$4.openContactUs(((ProductFragment$4)state[0]), ((JoinPoint)state[1]));
        return null;
    }
}
