/*
 * Wraps the arguments of the Product overload of addToWishlist as an AspectJ around closure, so
 * that when the tracking advice proceeds, run unpacks them and calls
 * WishlistManager.adviseAddProduct to perform the add.
 */
package com.raldeno.farfetchshop.managers;

import com.raldeno.sdk.models.products.Product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WishlistManager$AjcClosure1 extends AroundClosure {

    public WishlistManager$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state =
                this.state;
        // The slot order must match the state array built in addToWishlist: manager, boxed list
        // position, product, boxed merchant id, source tag, join point. The args parameter is not
        // read.
        WishlistManager.adviseAddProduct(
                (WishlistManager) state[0],
                Conversions.intValue(state[1]),
                (Product) state[2],
                Conversions.intValue(state[3]),
                (String) state[4],
                (JoinPoint) state[5]);
        return null;
    }

}
