/*
 * Holds the key names and values used by listing tracking: SDK filter and facet keys, plain filter
 * parameter names, price type values, the exclusive marker and gender codes.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.plp

import com.raldeno.sdk.models.search.FacetDTO
import com.raldeno.sdk.models.search.FilterConstantsDTO

object ListingTrackingConstants {
    const val TOP_CATEGORIES_KEY: String = "TopSearchCategory"
    /**
     * String form of the -1 that ListingAppsFlyerEvents treats as an absent id.
     */
    const val INVALID_STRING = "-1"

    /**
     * These are plain vals rather than const, because they come from toString on SDK enums when
     * the object is initialized; renaming an SDK constant changes the tracked key.
     */
    val CATEGORIES_KEY: String = FilterConstantsDTO.Keys.CATEGORIES.toString()
    val DESIGNERS_KEY: String = FilterConstantsDTO.Keys.BRANDS.toString()
    val ID_KEY: String = FilterConstantsDTO.Keys.ID.toString()
    val EXCLUSIVE_KEY: String = FilterConstantsDTO.Keys.EXCLUSIVE.toString()
    val PRICE_TYPE_KEY: String = FilterConstantsDTO.Keys.PRICE_TYPE.toString()
    val VIEW_GENDER_KEY: String = FilterConstantsDTO.Keys.GENDER.toString()
    val BOUTIQUES_KEY: String = FilterConstantsDTO.Keys.BOUTIQUES.toString()

    val SET_KEY: String = FacetDTO.FacetDTOType.SET.toString()
    val COLORS_KEY = FacetDTO.FacetDTOType.COLORS.toString()
    val SIZES_KEY = FacetDTO.FacetDTOType.SIZES.toString()
    val PRICE_KEY = FacetDTO.FacetDTOType.PRICE.toString()
    val DISCOUNT_KEY = FacetDTO.FacetDTOType.DISCOUNT.toString()
    val ATTRIBUTES_KEY = FacetDTO.FacetDTOType.ATTRIBUTES.toString()

    /**
     * Fixed parameter names that do not depend on the SDK enums above.
     */
    const val COLOR_FILTER_KEY = "colour"
    const val SIZE_FILTER_KEY = "size"
    const val CATEGORY_FILTER_KEY = "category"
    const val DESIGNER_FILTER_KEY = "designer"
    const val DELIVERY_OPTIONS_FILTER_KEY = "deliveryOptions"
    const val DELIVERY_OPTIONS_DETAILS_FILTER_KEY = "deliveryOptionsDetails"
    const val MAX_DISCOUNT_FILTER_KEY = "max_discount"
    const val MIN_DISCOUNT_FILTER_KEY = "min_discount"
    const val MIN_PRICE_FILTER_KEY = "min_price"
    const val MAX_PRICE_FILTER_KEY = "max_price"
    const val ATTRIBUTES_FILTER_KEY = "attributes"
    const val SCALE_FILTER_KEY = "scale"

    /**
     * Each value is built from the price type's value() rather than its enum name, then turned
     * into a String.
     */
    val FULL_PRICE = FilterConstantsDTO.PriceType.FULL_PRICE.value().toString()
    val SALE = FilterConstantsDTO.PriceType.SALE.value().toString()
    val PRIVATE_SALE = FilterConstantsDTO.PriceType.PRIVATE_SALE.value().toString()
    val VIP_PRIVATE_SALE = FilterConstantsDTO.PriceType.VIP_PRIVATE_SALE.value().toString()

    /**
     * Uses the enum ordinal, so reordering ExclusivesType in the SDK changes this value.
     */
    val EXCLUSIVE_ORDINAL =
        FilterConstantsDTO.ExclusivesType.EXCLUSIVE.ordinal.toString()

    const val WOMEN = "0"
    const val MEN = "1"
    const val KIDS = "3"
}
