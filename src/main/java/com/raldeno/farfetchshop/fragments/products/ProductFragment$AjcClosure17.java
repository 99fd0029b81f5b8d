/*
 * Around-closure that feeds the stored fragment, BagItem, String and join point to
 * ProductFragment.aroundBody16; ProductFragment$AjcClosure19 has the same slots but calls
 * aroundBody18.
 */
package com.raldeno.farfetchshop.fragments.products;

import com.raldeno.sdk.models.checkout.BagItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductFragment$AjcClosure17 extends AroundClosure {
    public ProductFragment$AjcClosure17(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductFragment.aroundBody16(((ProductFragment)state[0]), ((BagItem)state[1]), ((String)state[2]), ((JoinPoint)state[3]));
        return null;
    }
}
