/*
 * Turns a product list data source into the SearchFilter used for the listing. Each source type is
 * resolved by its own fetch function, then the result is normalized so that genders and price
 * types sit in a context filter. Two extension properties read back the first non-UNISEX gender
 * from a filter or from its context filter.
 */
package com.raldeno.pandakit.search.source

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.sales.defaultPriceTypes
import com.raldeno.pandakit.search.SearchRepository

const val RECOMMENDATION_LIMIT_COUNT = 100

/**
 * Filters built by the recommendation and recently-viewed paths already carry a context filter, so
 * they come back unchanged; filters from other sources may be rewritten below.
 */
internal suspend fun SearchRepository.fetchSearchFilter(dataSource: ProductListDataSource): SearchFilter {
    val filter = when (dataSource.sourceType) {
        ProductListDataSource.SourceType.SEARCH_FILER -> dataSource.searchFilter

        ProductListDataSource.SourceType.F90 -> fetchSearchFilterForF90(dataSource)

        ProductListDataSource.SourceType.UNIVERSAL_LINK -> fetchSearchFilterForUniversalLink(dataSource)

        ProductListDataSource.SourceType.DYNAMIC_KEY,
        ProductListDataSource.SourceType.LOOKALIKE_RECOMMENDATION,
        ProductListDataSource.SourceType.LOOKALIKE_IN_BAG,
        -> fetchSearchFilterForRecommendation(dataSource)

        ProductListDataSource.SourceType.RECENTLY_VIEWED -> fetchSearchFilterForRecentlyViewedProducts()

        ProductListDataSource.SourceType.HOT_SELLING -> fetchSearchFilterForHotSelling(dataSource)
    }

    val builder = filter.newBuilder()
    // Without a context filter, the genders and price types move into a new one, with defaults where unset
    if (builder.contextFilter == null) {
        val getContextGenderType = builder.genders
        val getPriceTypes = builder.priceTypes
        // Cleared from the top level so the values live only in the context filter rather than in
        // both places.
        builder.genders = null
        builder.priceTypes = null
        builder.contextFilter = SearchFilter.Builder().apply {
            genders = getContextGenderType ?: getGenderFilter(dataSource.resolveGenderType())
            priceTypes = getPriceTypes ?: accountRepo.defaultPriceTypes
        }.build()
        return builder.build()
    }

    // An existing context filter is kept as it is, and its genders and price types are not
    // defaulted.
    return filter
}

/**
 * The [GenderType] injected into the context filter of this [SearchFilter], if it has one.
 */
internal val SearchFilter.injectedContextGenderType: GenderType?
    get() = newBuilder().contextFilter?.injectedGenderType

/**
 * The first non-UNISEX [GenderType] among the genders of this [SearchFilter].
 */
internal val SearchFilter.injectedGenderType: GenderType?
    get() = newBuilder().genders?.firstOrNull { it != GenderType.UNISEX }
