/*
 * Lists the filter sections and maps each one to the search facet types it covers and to its title
 * and button string resources. DELIVERY is the only section that spans two facet types, so code
 * that maps a facet to a section must check every entry in facetTypes. Both lookups use exhaustive
 * when expressions, so a new constant will not compile until it has a branch in each.
 */
package com.raldeno.listingslice.filter.models

import androidx.annotation.StringRes
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.R

enum class FilterModule(vararg val facetTypes: SearchResult.Facet.Type) {
    CATEGORY(SearchResult.Facet.Type.CATEGORIES),
    BRAND(SearchResult.Facet.Type.BRANDS),
    SIZE(SearchResult.Facet.Type.SIZES_BY_CATEGORY),
    PRICE_RANGE(SearchResult.Facet.Type.PRICE),
    DISCOUNT(SearchResult.Facet.Type.DISCOUNT),
    COLOR(SearchResult.Facet.Type.COLORS),
    DELIVERY(SearchResult.Facet.Type.NINETY_MINUTES_DELIVERY, SearchResult.Facet.Type.SAME_DAY_DELIVERY),
    ATTRIBUTE(SearchResult.Facet.Type.ATTRIBUTES);

    @StringRes
    fun getTitleResId(): Int {
        return when (this) {
            CATEGORY -> R.string.listing_categoryFilterName
            BRAND -> R.string.listing_designers
            SIZE -> R.string.listing_sizesFilterName
            PRICE_RANGE -> R.string.listing_priceFilterName
            DISCOUNT -> R.string.listing_refineDiscount
            COLOR -> R.string.listing_coloursFilterName
            // ATTRIBUTE uses the same string for its title and for its button.
            ATTRIBUTE -> R.string.listing_filter_styling_button
            DELIVERY -> R.string.listing_filter_delivery
        }
    }

    @StringRes
    fun getButtonResId(): Int {
        return when (this) {
            CATEGORY -> R.string.listing_filter_category_button
            BRAND -> R.string.listing_filter_brand_button
            SIZE -> R.string.listing_filter_size_button
            PRICE_RANGE -> R.string.listing_filter_price_button
            DISCOUNT -> R.string.listing_filter_sale_button
            COLOR -> R.string.listing_filter_color_button
            ATTRIBUTE -> R.string.listing_filter_styling_button
            DELIVERY -> R.string.listing_filter_delivery_button
        }
    }
}
