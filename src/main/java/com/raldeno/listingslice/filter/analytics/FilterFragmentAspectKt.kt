/*
 * Turns SearchFilter builders into tracking strings for the filter aspects. findAppliedFilters
 * walks every FilterModule and builds a value string for each module by comparing the current
 * builder with an initial one. It returns the short module names plus a JSON object keyed by
 * tracking field names. subtract compares facet sets for each module's facet types and lists the
 * field names of modules that have extra facets. getTrackingFields supplies both name forms, and
 * appendFilterData passes a result pair into a FilterDataTrack.
 */
@file:JvmName("FilterFragmentAspectKt")

package com.raldeno.listingslice.filter.analytics

import com.raldeno.appkit.common.moshi
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.listingslice.filter.extensions.get
import com.raldeno.listingslice.filter.models.FilterModule

/**
 * Lists delivery options set now but empty in the initial filter, as f90 and sameday joined by
 * commas; gives an empty string when none, which findAppliedFilters then skips.
 */
private fun SearchFilter.Builder.deliveryOptions(initialFilters: SearchFilter.Builder) = mutableListOf<String>()
    .apply {
        if (initialFilters.ninetyMinutesDelivery.isNullOrEmpty() && !this@deliveryOptions.ninetyMinutesDelivery.isNullOrEmpty()) {
            add("f90")
        }
        if (initialFilters.sameDayDelivery.isNullOrEmpty() && !this@deliveryOptions.sameDayDelivery.isNullOrEmpty()) {
            add("sameday")
        }
    }
    .joinToString(",")

fun SearchFilter.Builder.findAppliedFilters(
    initialSelectedFilter: SearchFilter.Builder,
): Pair<String, String> {
    val trackingItems = linkedMapOf<String, String>()
    val filterStr = mutableListOf<String>()
    // Category, brand and attribute are reported whenever set; price, size, colour and discount
    // only when the initial filter had none.
    FilterModule.entries.forEach { module ->
        val joinToString = when (module) {
            FilterModule.CATEGORY -> categories?.joinToString(",")
            FilterModule.BRAND -> brands?.joinToString(",")
            FilterModule.DELIVERY -> deliveryOptions(initialSelectedFilter)
            // Price becomes start-end, e.g. 10-50.
            FilterModule.PRICE_RANGE -> if (initialSelectedFilter.price == null) this.price?.let { "${it.start}-${it.endInclusive}" } else null
            // Sizes keep the text after their last colon, e.g. a:M becomes M.
            FilterModule.SIZE -> if (initialSelectedFilter.sizes.isNullOrEmpty()) sizes?.map { it.split(":").lastOrNull() }?.filterNotNull()?.joinToString(",") else null
            FilterModule.COLOR -> if (initialSelectedFilter.colors.isNullOrEmpty()) colors?.joinToString(",") else null
            FilterModule.ATTRIBUTE -> attributes?.joinToString(",")
            FilterModule.DISCOUNT -> if (initialSelectedFilter.discounts
                    .isNullOrEmpty()
            ) discounts?.map { "${it.start}-${it.endInclusive}" }?.joinToString(",") else null
        }
        if (!joinToString.isNullOrBlank()) {
            module.getTrackingFields().also { trackingFields ->
                trackingItems[trackingFields.first] = joinToString
                filterStr.add(trackingFields.second)
            }
        }
    }
    // E.g. with only brands x and y set, the result is designer and {"designerList":"x,y"}.
    return filterStr.joinToString(",") to moshi.adapter(Map::class.java).toJson(trackingItems)
}

/**
 * The first name is the JSON key and the subtract output; the second is the short name joined into
 * the filter names string.
 */
private fun FilterModule.getTrackingFields(): Pair<String, String> = when (this) {
    FilterModule.CATEGORY -> "categoryList" to "category"
    FilterModule.BRAND -> "designerList" to "designer"
    FilterModule.SIZE -> "sizeList" to "size"
    FilterModule.COLOR -> "colourList" to "colour"
    FilterModule.PRICE_RANGE -> "priceFilter" to "price"
    FilterModule.DELIVERY -> "deliveryOptions" to "delivery"
    FilterModule.DISCOUNT -> "discount" to "discount"
    FilterModule.ATTRIBUTE -> "attributeList" to "attribute"
}

internal fun SearchFilter.Builder.subtract(other: SearchFilter.Builder): List<String> {
    val result = mutableListOf<String>()

    FilterModule.entries.forEach { module ->
        for (parameter in module.facetTypes) {
            // A missing facet set counts as empty, so a type set on only one side still differs.
            val facets = this[parameter] ?: emptySet()
            val otherFacets = other[parameter] ?: emptySet()
            val diff = facets subtract otherFacets
            if (diff.isNotEmpty()) {
                result.add(module.getTrackingFields().first)
            }
        }
    }

    return result
}

fun FilterDataTrack.appendFilterData(pair: Pair<String, String>) {
    // A blank names string means no module had a value, so the target is left untouched.
    if (pair.first.isNotBlank()) {
        setFilterNames(pair.first)
        setFilterValue(pair.second)
    }
}
