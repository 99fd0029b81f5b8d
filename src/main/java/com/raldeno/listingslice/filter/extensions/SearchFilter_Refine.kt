/*
 * Reads and writes a SearchFilter builder's selection for each facet type as a set of strings, and
 * counts how many selected values differ between two filters. The count covers facet types with a
 * non-empty selection in either filter, reads each side through the builder's get operator, and
 * adds up the values found on only one side. Discount ranges travel as "start-end" strings. Gender
 * comes from the filter, then its parent, then the account repository.
 */
package com.raldeno.listingslice.filter.extensions

import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.extensions.genders as gendersOrParents
import kotlin.ranges.ClosedRange
import kotlin.ranges.IntRange

/**
 * Returns the builder's selection for a facet type, or null when nothing is set or the type has no
 * branch. Ranges are rendered as strings, so a price of 100..200 becomes "100-200".
 */
operator fun SearchFilter.Builder.get(facetType: SearchResult.Facet.Type): Set<String>? {
    return when (facetType) {
        SearchResult.Facet.Type.CATEGORIES -> categories()
        SearchResult.Facet.Type.BRANDS -> brands()
        SearchResult.Facet.Type.SIZES -> sizes()
        SearchResult.Facet.Type.COLORS -> colors()
        SearchResult.Facet.Type.ATTRIBUTES -> attributes()
        SearchResult.Facet.Type.DISCOUNT -> discounts()?.map { it.stringValue }?.toSet()
        SearchResult.Facet.Type.PRICE -> price()?.let { setOf("${it.start}-${it.endInclusive}") }
        SearchResult.Facet.Type.SIZES_BY_CATEGORY -> sizesByCategory()
        SearchResult.Facet.Type.SAME_DAY_DELIVERY -> sameDayDelivery()
        SearchResult.Facet.Type.NINETY_MINUTES_DELIVERY -> ninetyMinutesDelivery()
        else -> null
    }
}

/**
 * Replaces the selection for a facet type. Types without a branch here, PRICE among them, leave
 * the builder unchanged.
 */
operator fun SearchFilter.Builder.set(facetType: SearchResult.Facet.Type, value: Set<String>) {
    when (facetType) {
        SearchResult.Facet.Type.CATEGORIES -> setCategories(value)
        SearchResult.Facet.Type.BRANDS -> setBrands(value)
        SearchResult.Facet.Type.SIZES -> setSizes(value)
        SearchResult.Facet.Type.COLORS -> setColors(value)
        SearchResult.Facet.Type.ATTRIBUTES -> setAttributes(value)
        // Each string is parsed into a range, and unparseable ones are dropped, so {"10-30",
        // "abc"} stores only 10..30.
        SearchResult.Facet.Type.DISCOUNT -> setDiscounts(value.mapNotNull { it.getCloseIntRangeValue() }.toSet())
        SearchResult.Facet.Type.SIZES_BY_CATEGORY -> setSizesByCategory(value)
        SearchResult.Facet.Type.SAME_DAY_DELIVERY -> setSameDayDelivery(value)
        SearchResult.Facet.Type.NINETY_MINUTES_DELIVERY -> setNinetyMinutesDelivery(value)
        else -> {
        }
    }
}

/**
 * Adds up the differences for every facet type that has a non-empty selection in either filter, so
 * identical filters give 0.
 */
fun SearchFilter.diffCountWith(searchFilter: SearchFilter): Int {
    return (facetKeys + searchFilter.facetKeys).sumOf {
        diffCountWith(searchFilter, it)
    }
}

/**
 * Gets current Gender for filter from [genders]
 *
 * Current supported type
 * [GenderType.WOMAN], [GenderType.MAN], [GenderType.KID]
 *
 * Otherwise falls back to the gender selected in the account repository
 */
val SearchFilter.currentGender: GenderType
    get() = when (gendersOrParents) {
        // Sets are compared by equality, so only these exact selections match. {KID, UNISEX} or
        // null falls through to the account's selected gender.
        setOf(GenderType.WOMAN),
        setOf(GenderType.WOMAN, GenderType.UNISEX),
        -> GenderType.WOMAN
        setOf(GenderType.MAN),
        setOf(GenderType.MAN, GenderType.UNISEX),
        -> GenderType.MAN
        setOf(GenderType.KID) -> GenderType.KID
        else -> getAccountRepo().selectedGender
    }

val SearchFilter.genders: Set<GenderType>?
    get() {
        // Uses this filter's own gender types, and only when those are null looks one level up, at
        // the parent filter's.
        val level1Builder = toBuilder()
        return level1Builder.genderTypes()
            ?: level1Builder.parentFilter()?.toBuilder()?.genderTypes()
    }

private val SearchFilter.facetKeys: Set<SearchResult.Facet.Type>
    get() {
        val result = mutableSetOf<SearchResult.Facet.Type>()
        toBuilder().let { builder ->
            builder.attributes()?.takeIf { it.isNotEmpty() }
                ?.let {
                    result.add(SearchResult.Facet.Type.ATTRIBUTES)
                }
            builder.brands()?.takeIf { it.isNotEmpty() }
                ?.let {
                    result.add(SearchResult.Facet.Type.BRANDS)
                }
            builder.categories()?.takeIf { it.isNotEmpty() }
                ?.let {
                    result.add(SearchResult.Facet.Type.CATEGORIES)
                }
            builder.colors()?.takeIf { it.isNotEmpty() }
                ?.let {
                    result.add(SearchResult.Facet.Type.COLORS)
                }
            builder.discounts()?.takeIf { it.isNotEmpty() }
                ?.let {
                    result.add(SearchResult.Facet.Type.DISCOUNT)
                }
            builder.sizes()?.takeIf { it.isNotEmpty() }
                ?.let {
                    result.add(SearchResult.Facet.Type.SIZES)
                }
            builder.sizesByCategory()?.takeIf { it.isNotEmpty() }
                ?.let {
                    result.add(SearchResult.Facet.Type.SIZES_BY_CATEGORY)
                }
            builder.ninetyMinutesDelivery()?.takeIf { it.isNotEmpty() }
                ?.let {
                    result.add(SearchResult.Facet.Type.NINETY_MINUTES_DELIVERY)
                }
            builder.sameDayDelivery()?.takeIf { it.isNotEmpty() }
                ?.let {
                    result.add(SearchResult.Facet.Type.SAME_DAY_DELIVERY)
                }
        }
        return result.toSet()
    }

private fun SearchFilter.diffCountWith(
    searchFilter: SearchFilter,
    facetType: SearchResult.Facet.Type,
): Int {
    val leftValues = toBuilder().get(facetType)
    val rightValues = searchFilter.toBuilder().get(facetType)
    // A side with no selection makes every value on the other side count as a difference, so null
    // against {a, b} gives 2.
    return if (leftValues != null && rightValues != null) {
        leftValues.diffCountWith(rightValues)
    } else if (leftValues != null) {
        leftValues.size
    } else if (rightValues != null) {
        rightValues.size
    } else {
        0
    }
}

// Number of values present in only one of the two sets
private fun Set<String>.diffCountWith(values: Set<String>): Int {
    // Twice the size of the union, minus both sizes, equals the number of values found in only one
    // set: {a, b} and {b, c} give 3*2-2-2 = 2.
    return union(values).size * 2 - size - values.size
}

/**
 * For an IntRange, toString gives "10..30", which becomes "10-30", the same form that
 * getCloseIntRangeValue parses.
 */
private val ClosedRange<Int>.stringValue: String
    get() = toString().replace("..", "-")

/**
 * Parses "start-end" into an inclusive range, so "10-30" gives 10..30 and "5-5" gives 5..5. It
 * returns null for a reversed range such as "30-10" and for anything that doesn't split into
 * exactly two integers, such as "-5-10".
 */
private fun String.getCloseIntRangeValue(): ClosedRange<Int>? {
    val strings = split("-")
    if (strings.size == 2) {
        val start = strings.first().toIntOrNull()
        val end = strings.last().toIntOrNull()
        if (start != null && end != null) {
            return if (end < start) {
                return null
            } else {
                IntRange(start, end)
            }
        }
    }
    return null
}
