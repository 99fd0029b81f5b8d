/*
 * Turns a map of selected facet values into a SearchFilter for the given gender. Two builders are
 * used: brands, categories and sets go into an inner builder that starts from a gender-only
 * filter, and every other handled facet goes onto the outer builder. The inner filter is attached
 * to the outer one as its context filter just before the final build.
 */
package com.raldeno.listingslice.search.optimization

import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.listingslice.search.optimization.SearchMappingManager.Facet
import com.raldeno.pandakit.search.convertToRange

fun HashMap<Facet, Set<String>>.buildSearchFilter(genderType: GenderType): SearchFilter {
    val searchFilterBuilder = SearchFilter.Builder()
    val filterBuilder = SearchFilter.Builder()
    filterBuilder.gender(getGenderFilter(genderType))
    // The inner builder starts from a built filter that already has the gender set, so brands,
    // categories and sets are added on top of it.
    val listingFilter = filterBuilder.build().newBuilder()

    entries.forEach { (facet, values) ->
        when (facet) {
            Facet.ID ->
                searchFilterBuilder.ids(values)

            Facet.BRANDS ->
                listingFilter.brands(values)

            Facet.CATEGORIES ->
                listingFilter.categories(values)

            Facet.SET ->
                listingFilter.sets(values)

            Facet.Q ->
                searchFilterBuilder.query(values.firstOrNull())

            Facet.SIZES ->
                searchFilterBuilder.sizes(values)

            Facet.COLORS ->
                searchFilterBuilder.colors(values)

            Facet.MATERIALS ->
                searchFilterBuilder.materials(values)

            Facet.SEASONS ->
                searchFilterBuilder.seasons(values)

            Facet.LABELS ->
                searchFilterBuilder.labels(values)

            Facet.ATTRIBUTES ->
                searchFilterBuilder.attributes(values)

            Facet.DISCOUNT -> {
                // Values that convertToRange maps to null are dropped, and equal ranges collapse
                // into one through toSet.
                val discount = values.mapNotNull { value ->
                    value.convertToRange { it.toIntOrNull() }
                }.toSet()
                searchFilterBuilder.discounts(discount)
            }

            else -> Unit
        }
    }

    // Gender, brand, category and set filters are nested into the main filter
    searchFilterBuilder.contextFilter(listingFilter.build())
    return searchFilterBuilder.build()
}
