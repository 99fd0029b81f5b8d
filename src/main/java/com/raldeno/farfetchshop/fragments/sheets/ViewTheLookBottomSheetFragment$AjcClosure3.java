/*
 * Wraps one product-cell tap for the listing tracking aspect and, when run, passes the saved
 * fragment, product, cell and position to ViewTheLookBottomSheetFragment.applyShopTheLook.
 */
package com.raldeno.farfetchshop.fragments.sheets;

import com.raldeno.farfetchshop.views.ff.FFProductListingPageCell;
import com.raldeno.sdk.models.search.ProductSummary;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewTheLookBottomSheetFragment$AjcClosure3 extends AroundClosure {
    public ViewTheLookBottomSheetFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots are read in the order onItemClickListener packs them. Reordering either side makes
        // these casts throw ClassCastException.
        ViewTheLookBottomSheetFragment.applyShopTheLook((ViewTheLookBottomSheetFragment) state[0], (ProductSummary) state[1], (FFProductListingPageCell) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
