package com.raldeno.listingslice.plp.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchFilter.SortType
import com.raldeno.appservice.search.SortQuery
import com.raldeno.listingslice.R
import com.raldeno.pandakit.search.getDefaultSort

/**
 * Lists the listing's sort options, each of which turns into the SortQuery the search uses. Titles
 * come from string resources, and only Overall reads the filter it is given.
 */
sealed class ProductListingSortModel(
    val title: String? = null,
    val shortTitle: String? = null,
) {
    abstract fun toSortQuery(searchFilter: SearchFilter): SortQuery

    /**
     * The titles are looked up once, when the object is first used, and are kept after that.
     */
    data object Overall : ProductListingSortModel(
        title = localizedString(R.string.listing_sorterBarDefault),
        shortTitle = localizedString(R.string.listing_sorterBarDefault)
    ) {
        /**
         * Defers to the filter's sort context, so the default order depends on the search.
         */
        override fun toSortQuery(searchFilter: SearchFilter) = searchFilter.sortContext.getDefaultSort()
    }

    data object NewIn : ProductListingSortModel(
        title = localizedString(R.string.listing_sorterBarNewIn),
        shortTitle = localizedString(R.string.listing_sorterBarNewInTitle)
    ) {
        override fun toSortQuery(searchFilter: SearchFilter) = SortQuery(SortType.UploadedDate())
    }

    /**
     * Passes no titles, so title and shortTitle stay null for price sorts.
     */
    data class Price(val order: Order) : ProductListingSortModel() {
        override fun toSortQuery(searchFilter: SearchFilter): SortQuery {
            return when (order) {
                // Ascending passes false to SortType.Price and descending passes true.
                Order.ASC -> SortQuery(SortType.Price(false))
                Order.DESC -> SortQuery(SortType.Price(true))
            }
        }

        enum class Order {
            ASC, DESC
        }
    }

    data object Discount : ProductListingSortModel(
        title = localizedString(R.string.listing_sorterBarDiscount),
        shortTitle = localizedString(R.string.listing_sorterBarDiscountTitle)
    ) {
        override fun toSortQuery(searchFilter: SearchFilter) = SortQuery(SortType.PromotionPercentage())
    }
}
