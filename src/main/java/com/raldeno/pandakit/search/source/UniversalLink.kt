/*
 * Builds a SearchFilter from a universal link's request path. It fetches content routes for the
 * path and collects their typed slugs as listing pairs. It then takes the first id for each
 * listing type and nests them with gender and default price types inside a base filter. Gender
 * comes from a path segment when one names a gender, otherwise from the account. A missing path or
 * a null filter ends in EmptyProductsException.
 */
package com.raldeno.pandakit.search.source

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.content.ContentRoute
import com.raldeno.appservice.content.ListingMapModel
import com.raldeno.appservice.content.ListingType
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.sales.getDefaultPriceTypes
import com.raldeno.pandakit.search.EmptyProductsException
import com.raldeno.pandakit.search.SearchRepository

internal suspend fun SearchRepository.fetchSearchFilterForUniversalLink(
    dataSource: ProductListDataSource
): SearchFilter {
    // Without a request path there is nothing to search, so the call throws rather than returning
    // an empty filter.
    val path = dataSource.requestPath ?: throw EmptyProductsException
    val routes = contentService.fetchRoutes(path)
    // Gender is read from the same path that was used to fetch the routes.
    return routes.toSearchFilter(path.includedGender) ?: throw EmptyProductsException
}

// Gender named by a path segment, otherwise the account's gender
private val String.includedGender: GenderType
    get() = split("/").firstOrNull { it.isGender() }?.let { GenderType.fromString(it) }
        ?: accountRepo.preferredGender()

// "0" stands for no id
private val String.toIdsSet: Set<String>?
    get() = if (this == "0") null else setOf(this)

/**
 * Compares case-insensitively against the label and the alias of every GenderType entry.
 */
private fun String.isGender(): Boolean = GenderType.entries
    .flatMap { listOf(it.label().lowercase(), it.alias().lowercase()) }
    .contains(this.lowercase())

private fun List<ContentRoute>.toSearchFilter(genderType: GenderType): SearchFilter? {
    // Pairs are kept in route order, so when several slugs share a type, the one from the earliest
    // route wins in the lookups below.
    val listings = ArrayList<Pair<ListingType, String>>()
    for (route in this) {
        route.context
            ?.filter { it.slug != null }
            ?.forEach { context ->
                val slug = context.slug
                if (slug != null) {
                    // A slug whose uppercased type names no ListingType is skipped.
                    ListingType.entries.firstOrNull { it.name == slug.type.uppercase() }
                        ?.let { listings.add(Pair(it, slug.id)) }
                }
            }
    }
    val model = ListingMapModel(listings)
    // Only the first id of each type is used, and any later ids of that type are dropped.
    val toId = model.listings.firstOrNull { it.first == ListingType.CATEGORY }?.second
    val toDesignerId = model.listings.firstOrNull { it.first == ListingType.DESIGNER }?.second
    // A boutique id takes precedence, and a store id is used only when no boutique slug exists.
    val toBoutiqueId = model.listings.firstOrNull { it.first == ListingType.BOUTIQUE }?.second
        ?: model.listings.firstOrNull { it.first == ListingType.STORE }?.second
    val toSetId = model.listings.firstOrNull { it.first == ListingType.SET }?.second
    // All criteria are set on an inner builder passed as baseFilter, not on the outer filter
    // itself.
    return SearchFilter.Builder().apply {
        baseFilter(SearchFilter.Builder().apply {
            genders(genderType.getGenderFilter())
            priceTypes(accountRepo.getDefaultPriceTypes())
            // A missing type, or an id of "0", passes null for that id set.
            setIds(toSetId?.toIdsSet)
            boutiqueIds(toBoutiqueId?.toIdsSet)
            designerIds(toDesignerId?.toIdsSet)
            categoryIds(toId?.toIdsSet)
        }.build())
    }.build()
}
