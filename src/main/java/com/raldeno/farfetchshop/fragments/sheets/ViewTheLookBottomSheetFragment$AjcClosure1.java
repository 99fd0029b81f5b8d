/*
 * Wraps one wishlist press for the listing tracking aspect and, when run, passes the saved
 * arguments to ViewTheLookBottomSheetFragment.updateWishlist.
 */
package com.raldeno.farfetchshop.fragments.sheets;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewTheLookBottomSheetFragment$AjcClosure1 extends AroundClosure {
    public ViewTheLookBottomSheetFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match the state array built in onWishListClickListener, or these casts
        // fail.
        ViewTheLookBottomSheetFragment.updateWishlist((ViewTheLookBottomSheetFragment) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), Conversions.intValue(state[3]), Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
