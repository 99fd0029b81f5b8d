/*
 * Passes a quick filter change to the model, with the filter type and the enabled flag going
 * unchanged to quickFilterAction.
 */
package com.raldeno.wishlistslice.view.compose

import com.raldeno.appservice.wishlist.QuickFilterType
import com.raldeno.wishlistslice.viewmodels.WishListViewModel

internal class QuickFilterAction(
    private val model: WishListViewModel
) : (QuickFilterType, Boolean) -> Unit {

    override fun invoke(type: QuickFilterType, enabled: Boolean) { onQuickFilter(type, enabled) }

    private fun onQuickFilter(type: QuickFilterType, enabled: Boolean) {
        model.quickFilterAction(type, enabled)
    }
}
