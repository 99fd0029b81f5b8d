/*
 * Wraps the arguments of the ProductSummary overload of addToWishlist as an AspectJ around
 * closure, so that when the tracking advice proceeds, run unpacks them and calls
 * WishlistManager.adviseAddProductSummary to perform the add.
 */
package com.raldeno.farfetchshop.managers;

import com.raldeno.sdk.models.search.ProductSummary;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WishlistManager$AjcClosure3 extends AroundClosure {

    public WishlistManager$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state =
                this.state;
        // The slot order must match the state array built in the ProductSummary addToWishlist:
        // manager, boxed list position, summary, boxed merchant id, source tag, join point.
        WishlistManager.adviseAddProductSummary(
                (WishlistManager) state[0],
                Conversions.intValue(state[1]),
                (ProductSummary) state[2],
                Conversions.intValue(state[3]),
                (String) state[4],
                (JoinPoint) state[5]);
        return null;
    }

}
