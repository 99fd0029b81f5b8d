/*
 * Sealed set of refine bar entries; each carries a title, and the price entry takes its title from
 * a string resource and also carries a sort order.
 */
package com.raldeno.listingslice.plp.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.listingslice.R

sealed class RefineBarItem(open val title: String) {
    data class Default(override val title: String) : RefineBarItem(title)
    data class Filter(override val title: String) : RefineBarItem(title)
    data class Price(val order: ProductListingSortModel.Price.Order) :
        RefineBarItem(localizedString(R.string.listing_sorterBarPrice))
}
