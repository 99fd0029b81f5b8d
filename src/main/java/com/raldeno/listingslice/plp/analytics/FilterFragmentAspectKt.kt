/*
 * Turns a SearchFilter.Builder into two analytics strings: a comma-joined list of applied filter
 * types and a JSON object of their values. appendFilterData copies such a pair into a
 * FilterDataTrack, but only when the type list is not blank.
 */
@file:JvmName("FilterFragmentAspectKt")

package com.raldeno.listingslice.plp.analytics

import com.raldeno.appkit.common.moshi
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.listingslice.filter.analytics.FilterDataTrack

fun FilterDataTrack.appendFilterData(pair: Pair<String, String>) {
    // Only tracked when at least one filter type is applied.
    pair.takeIf { it.first.isNotBlank() }?.let {
        setFilterNames(it.first)
        setFilterValue(it.second)
    }
}

/**
 * Codes are appended with no separator, so both options give "f90sameday" and neither gives an
 * empty string.
 */
private fun SearchFilter.Builder.getDeliveryOptions(): String {
    val options = StringBuilder()

    ninetyMinutesDelivery?.takeIf { it.isNotEmpty() }?.let {
        options.append("f90")
    }

    sameDayDelivery?.takeIf { it.isNotEmpty() }?.let {
        options.append("sameday")
    }

    return options.toString()
}

/**
 * List fields are reported whenever they join to a non-blank string, but price and discounts only
 * when they differ from initial.
 */
fun SearchFilter.Builder.findAppliedFilters(initial: SearchFilter.Builder): Pair<String, String> {

    val list = mutableListOf<String>()
    val filters: Map<String, String> = buildMap {
        FilterOptions.values().forEach { filter ->
            val (key, value) = filter.key to when (filter) {
                FilterOptions.ATTRIBUTE -> attributes?.joinToString(",")
                FilterOptions.CATEGORY -> categories?.joinToString(",")
                FilterOptions.COLOUR -> colors?.joinToString(",")
                FilterOptions.DESIGNER -> brands?.joinToString(",")
                FilterOptions.SIZE -> sizes?.joinToString(",")
                // A price range of 10..50 is written as "10-50".
                FilterOptions.PRICE -> if (initial.price != price) {
                    price?.let { range ->
                        "${range.start}-${range.endInclusive}"
                    }
                } else null
                FilterOptions.DISCOUNT -> if (initial.discounts != discounts) {
                    discounts?.joinToString(",") { range ->
                        "${range.start}-${range.endInclusive}"
                    }
                } else null
                FilterOptions.DELIVERY -> getDeliveryOptions()
            }

            // Null or blank values are skipped, so the type list and the map hold the same
            // filters, in FilterOptions declaration order.
            if (value.isNullOrBlank()) return@forEach
            put(key, value)

            list.add(filter.type)
        }
    }

    return Pair(
        list.joinToString(","),
        moshi.adapter(Map::class.java).toJson(filters)
    )
}
