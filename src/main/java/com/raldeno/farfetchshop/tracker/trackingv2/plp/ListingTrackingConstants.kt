/*
 * Holds the key and value strings the listing trackers use to read filter and facet data. The
 * first group is computed when the object is initialised, by lowercasing SDK enum names with the
 * default locale. The rest are fixed strings. ListingLocalyticsEvents uses the delivery-option
 * keys and the ninety-minute value from here to inspect the applied-filters JSON.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.plp

import com.raldeno.sdk.models.search.Facet
import com.raldeno.sdk.models.search.FilterConstants
import java.util.Locale

object ListingTrackingConstants {
    /**
     * The text follows each enum's toString, lowercased with the device's default locale rules, so
     * it can differ between locales.
     */
    val CATEGORIES_KEY = FilterConstants.Keys.CATEGORIES.toString().lowercase(Locale.getDefault())
    val DESIGNERS_KEY = FilterConstants.Keys.BRANDS.toString().lowercase(Locale.getDefault())
    val ID_KEY = FilterConstants.Keys.ID.toString().lowercase(Locale.getDefault())
    val EXCLUSIVE_KEY = FilterConstants.Keys.EXCLUSIVE.toString().lowercase(Locale.getDefault())
    val PRICE_TYPE_KEY = FilterConstants.Keys.PRICE_TYPE.toString().lowercase(Locale.getDefault())
    val VIEW_GENDER_KEY = FilterConstants.Keys.GENDER.toString().lowercase(Locale.getDefault())
    val BOUTIQUES_KEY = FilterConstants.Keys.BOUTIQUES.toString().lowercase(Locale.getDefault())
    val SET_KEY = Facet.Type.SET.toString().lowercase(Locale.getDefault())
    val COLORS_KEY = Facet.Type.COLORS.toString().lowercase(Locale.getDefault())
    val SIZES_KEY = Facet.Type.SIZES.toString().lowercase(Locale.getDefault())
    val PRICE_KEY = Facet.Type.PRICE.toString().lowercase(Locale.getDefault())
    val DISCOUNT_KEY = Facet.Type.DISCOUNT.toString().lowercase(Locale.getDefault())
    val SAME_DAY_DELIVERY_KEY = Facet.Type.SAMEDAYDELIVERY.toString().lowercase(Locale.getDefault())
    val NINETY_MINUTES_DELIVERY_KEY = Facet.Type.NINETYMINUTESDELIVERY.toString().lowercase(Locale.getDefault())
    val ATTRIBUTES_KEY = Facet.Type.ATTRIBUTES.toString().lowercase(Locale.getDefault())

    //Common Facet Keys
    const val SCALE_FILTER_KEY = "scale"
    const val CATEGORY_FILTER_KEY = "category"
    const val SIZE_FILTER_KEY = "size"
    const val COLOR_FILTER_KEY = "colour"
    const val DESIGNER_FILTER_KEY = "designer"
    const val ATTRIBUTES_FILTER_KEY = "attributes"
    const val MIN_PRICE_FILTER_KEY = "min_price"
    const val MAX_PRICE_FILTER_KEY = "max_price"
    const val MIN_DISCOUNT_FILTER_KEY = "min_discount"
    const val MAX_DISCOUNT_FILTER_KEY = "max_discount"
    /**
     * ListingLocalyticsEvents looks up both keys in the filters JSON. When the first one equals
     * the ninety-minute value, the details key is read as a string and sent as the refined city
     * value.
     */
    const val DELIVERY_OPTIONS_FILTER_KEY = "deliveryOptions"
    const val DELIVERY_OPTIONS_DETAILS_FILTER_KEY = "deliveryOptionsDetails"

    // Filter Values
    const val NINETY_MINUTES_FILTER_VALUE = "ninetyminutes"
    const val SAME_DAY_DELIVERY_FILTER_VALUE = "sameday"

    /**
     * These set ids are String constants, so any comparison needs the set id in string form.
     */
    const val NEW_IN_WOMEN_SET = "9644"
    const val NEW_IN_MEN_SET = "9645"
    const val NEW_IN_KIDS_SET = "11888"
}
