/*
 * Builds FFSearchQuery objects for product listings from a list of product ids, from a home-page
 * content reference, or from a deep-link model. The home-page path fills a SearchQuery.Builder,
 * wraps the result and adds sales-season values, while the other paths add filter values to an
 * FFSearchQuery directly. Price-type strings go through formatQueryForPriceType in both the
 * home-page and deep-link paths, and two extension functions read the gender filter and swap price
 * types on an existing query.
 */
package com.raldeno.farfetchshop.managers

import com.raldeno.cms.models.menu.Destination
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceType
import com.raldeno.data.requests.SearchQuery
import com.raldeno.domain.helper.SearchQueryRules
import com.raldeno.farfetchshop.models.FFFilterValue
import com.raldeno.farfetchshop.models.FFSearchQuery
import com.raldeno.farfetchshop.models.deeplink.FFAppLinkingModel
import com.raldeno.farfetchshop.repository.SalesRepository
import com.raldeno.farfetchshop.utils.Constants
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.farfetchshop.utils.SeasonsUtils
import com.raldeno.home.HomeAppBridge
import com.raldeno.sdk.models.search.FilterConstants
import kotlin.jvm.JvmStatic

object SearchQueryHelper {

    private val priceTypeKey = FilterConstants.Keys.PRICE_TYPE.toString()

    /**
     * Returns a query filtered to the given ids and sorted in their order; facet results are
     * removed unless withFacets is true.
     */
    @JvmStatic
    fun buildQuery(appPage: Constants.AppPage, filterIds: List<Int>, withFacets: Boolean): FFSearchQuery {
        val query = formatQueryForIds(appPage, filterIds)
        if (!withFacets)
            query.removeFacetsResults()
        return query
    }

    /**
     * Defaults, sort criteria and gender are set before the reference filter, so
     * FAVOURITE_DESIGNER's sortCriteria call comes after the default sort. Reference types that
     * are not listed add no filter.
     */
    @JvmStatic
    fun buildQuery(appPage: Constants.AppPage, gender: Int, isBrazilCountry: Boolean,
                   type: ReferenceType, id: String, ids: List<String> = listOf(), priceType: String = ""): FFSearchQuery {
        val queryBuilder = SearchQuery.Builder()
        SearchQueryRules.setupHomePageDefaultFilters(queryBuilder)
        SearchQueryRules.setupSortCriteria(queryBuilder, isBrazilCountry)
        SearchQueryRules.setupGender(queryBuilder, gender)

        when (type) {
            ReferenceType.SET                     -> queryBuilder.addFilter("set", id)
            ReferenceType.BOUTIQUE                -> queryBuilder.addFilter("boutiques", id)
            ReferenceType.BRAND, ReferenceType.RECOMMENDED_DESIGNER -> queryBuilder.addFilter("brands", id)
            ReferenceType.CATEGORIES, ReferenceType.RECOMMENDED_CATEGORY -> queryBuilder.addFilter("categories", id)
            // Exclusive designers are queried as all exclusive items, with brands requested as
            // facets, and id is not used.
            ReferenceType.EXCLUSIVE_DESIGNER, ReferenceType.MULTI_EXCLUSIVE_DESIGNERS -> {
                queryBuilder.addFilter(FilterConstants.Keys.EXCLUSIVE.toString(), FilterConstants.ExclusivesType.EXCLUSIVE.toString())
                queryBuilder.addFilter("facets", FilterConstants.Keys.BRANDS.toString())
            }
            ReferenceType.FAVOURITE_DESIGNER      -> {
                queryBuilder.sortCriteria(FFSearchQuery.NEW_ITEMS)
                queryBuilder.addFilters("brands", ids)
            }
            else -> Unit
        }

        val homeAppBridge: HomeAppBridge = HomeAppBridge.getInstance()
        // A non-blank priceType replaces the price filters that would otherwise come from
        // HomeAppBridge.
        val homeSalesPriceFilters = if (priceType.isNotBlank()) formatQueryForPriceType(priceType) else homeAppBridge.homeSalesPriceFilters

        queryBuilder.addFilters(priceTypeKey, homeSalesPriceFilters)
        val searchQuery = queryBuilder.build()
        val ffQuery = FFSearchQuery(searchQuery)
        ffQuery.addFilterValuesList(FilterConstants.Keys.SALES_SEASON.toString(), SeasonsUtils.getSearchSalesSeasonFiltersForPage(appPage))
        return ffQuery
    }

    /**
     * Each deep-link part adds a filter only when present: ids of 0 or below and empty lists are
     * skipped, and a null search term leaves the query text unset.
     */
    @JvmStatic
    fun buildQuery(appLinkingModel: FFAppLinkingModel): FFSearchQuery {
        val ffQuery = FFSearchQuery(appLinkingModel.gender, Constants.AppPage.PLP)
        if (appLinkingModel.setId > 0) {
            ffQuery.addFilterValue(Destination.Type.SET.toString(), FFFilterValue(appLinkingModel.setId))
        }
        if (appLinkingModel.boutiqueId > 0) {
            ffQuery.addFilterValue(FilterConstants.Keys.BOUTIQUES.toString(), FFFilterValue(appLinkingModel.boutiqueId))
        }
        if (appLinkingModel.categories.isNotEmpty()) {
            ffQuery.addFilterValuesList(FilterConstants.Keys.CATEGORIES.toString(), FFFilterValue.fromList(appLinkingModel.categories))
        }
        if (appLinkingModel.designers.isNotEmpty()) {
            ffQuery.addFilterValuesList(FilterConstants.Keys.BRANDS.toString(), FFFilterValue.fromList(appLinkingModel.designers))
        }
        appLinkingModel.priceType?.takeIf { it.isNotBlank() }?.also {
            // Existing price-type values are cleared first, so the deep link's types replace them
            // instead of joining them.
            ffQuery.removeFilterKey(priceTypeKey)
            ffQuery.addFilterValuesList(priceTypeKey, FFFilterValue.fromListOfValues(formatQueryForPriceType(it)))
        }
        appLinkingModel.searchTerm?.let { ffQuery.setQuery(it) }
        if (appLinkingModel.promotions.isNotEmpty()) {
            ffQuery.addFilterValuesList(FilterConstants.Keys.PROMOTIONS.toString(), FFFilterValue.fromListOfValues(appLinkingModel.promotions))
        }
        return ffQuery
    }

    /**
     * Converts each comma-separated token with PriceUtils.getPriceType and keeps only the four
     * listed types, as value() strings in input order; other tokens are dropped, so the result can
     * be empty.
     */
    @JvmStatic
    internal fun formatQueryForPriceType(value: String): List<String> {
        val salesRepository: SalesRepository = SalesRepository.getInstance()
        val priceTypes = mutableListOf<String>()

        value.split(",").forEach { newValue ->
            val converted = PriceUtils.getPriceType(newValue)
            if (converted == FilterConstants.PriceType.VIP_PRIVATE_SALE || converted == FilterConstants.PriceType.PRIVATE_SALE || converted == FilterConstants.PriceType.SALE || converted == FilterConstants.PriceType.FULL_PRICE)
                priceTypes.add(converted.value().toString())
        }
        return priceTypes
    }

    /**
     * Adds one ID filter value per id and records the same list as the sort order; an empty list
     * gives a query with no id filter.
     */
    @JvmStatic
    internal fun formatQueryForIds(appPage: Constants.AppPage, filterIds: List<Int>): FFSearchQuery {
        val ffQuery = FFSearchQuery(appPage)
        filterIds.takeIf { it.isNotEmpty() }?.forEach { id ->
            ffQuery.addFilterValue(FilterConstants.Keys.ID.toString(), FFFilterValue(id))
        }
        ffQuery.setSortIds(filterIds)
        return ffQuery
    }

    /**
     * Returns the first gender filter value, or -1 when the query has no gender values.
     */
    @JvmStatic
    fun FFSearchQuery.getQueryGender() =
            this.getFilterValues(FFSearchQuery.GENDER)?.takeIf { it.size > 0 }?.let { it[0].value } ?: -1

    /**
     * Old is removed and new is added unless it is already present; a query without old is left
     * unchanged, and new is never added twice.
     */
    @JvmStatic
    fun FFSearchQuery.updateQueryPriceType(old: FilterConstants.PriceType, new: FilterConstants.PriceType) {
        if (this.containsFilterValueForKey(priceTypeKey, old.value())) {
            this.removeFilterValue(priceTypeKey, old.value())
            if (!this.containsFilterValueForKey(priceTypeKey, new.value()))
                this.addFilterValue(priceTypeKey, FFFilterValue(new.value()))
        }
    }
}
