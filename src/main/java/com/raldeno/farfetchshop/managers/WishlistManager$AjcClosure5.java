/*
 * Wraps the arguments of onRemovedFromWishlist as an AspectJ around closure, so that when the
 * tracking advice proceeds, run calls WishlistManager.adviseRemoveItem to finish a confirmed
 * removal.
 */
package com.raldeno.farfetchshop.managers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WishlistManager$AjcClosure5 extends AroundClosure {

    public WishlistManager$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state =
                this.state;
        // The slots are the manager, boxed list position, boxed product id, source tag and join
        // point, in the order onRemovedFromWishlist stores them.
        WishlistManager.adviseRemoveItem(
                (WishlistManager) state[0],
                Conversions.intValue(state[1]),
                Conversions.intValue(state[2]),
                (String) state[3],
                (JoinPoint) state[4]);
        return null;
    }

}
