package com.raldeno.listingslice.plp.fragments

import com.raldeno.listingslice.plp.models.ProductListingUIModel
import com.google.android.material.appbar.AppBarLayout

/**
 * Reads the model's lock flag on every drag check instead of caching it.
 */
private class DragLockCallback(
    private val model: ProductListingUIModel
) : AppBarLayout.Behavior.DragCallback() {
    // The app bar may only be dragged while the model does not lock it
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = !model.isAppBarLocked
}
