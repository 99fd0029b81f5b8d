/*
 * Around-closure whose run casts the fragment, WishlistItemChangeEvent and join point stored at
 * construction and passes them to ProductFragment.aroundBody10, returning null.
 */
package com.raldeno.farfetchshop.fragments.products;

import com.raldeno.farfetchshop.events.WishlistItemChangeEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductFragment$AjcClosure11 extends AroundClosure {
    public ProductFragment$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductFragment.aroundBody10(((ProductFragment)state[0]), ((WishlistItemChangeEvent)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
