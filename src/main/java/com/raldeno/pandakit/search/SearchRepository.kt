/*
 * Runs product searches through the search service. search turns a SearchFilter into a query map
 * and forwards the paging, image size, field and facet queries. The other fetch functions first
 * build the filter, either by resolving a data source with fetchSearchFilter or from a gender with
 * set and product ids. They then call search, and two of them keep only the product entries of the
 * result. The extra services are public, and each is created from the shared Retrofit instance
 * only when first used.
 */
package com.raldeno.pandakit.search

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.marketing.MarketingService
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.preferences.PreferenceService
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.appservice.recommendation.RecommendationService
import com.raldeno.appservice.search.FacetQuery
import com.raldeno.appservice.search.FieldQuery
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.appservice.search.SearchService
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.search.source.fetchSearchFilter

/**
 * Searches products. A [ProductListDataSource] is first resolved into a [SearchFilter], which
 * may take other services (recommendations, recently viewed, routes).
 */
class SearchRepository(
    private val searchService: SearchService = ApiClient.retrofit.create(SearchService::class.java),
) {
    /**
     * Lazy, so a repository that only runs searches never creates these services.
     */
    val marketingService: MarketingService by lazy { ApiClient.retrofit.create(MarketingService::class.java) }
    val recommendationService: RecommendationService by lazy { ApiClient.retrofit.create(RecommendationService::class.java) }
    val preferenceService: PreferenceService by lazy { ApiClient.retrofit.create(PreferenceService::class.java) }
    val contentService: ContentService by lazy { ApiClient.retrofit.create(ContentService::class.java) }

    /**
     * All arguments are passed to the service by name, so the two parameter orders can differ.
     * Null field, facet and image size arguments are forwarded as null.
     */
    suspend fun search(
        filter: SearchFilter,
        page: Int = 1,
        pageSize: Int = 20,
        imageSize: Int? = null,
        fieldQuery: FieldQuery? = null,
        facetQuery: FacetQuery? = null,
    ): SearchResult = searchService.searchProducts(
        filters = filter.toQueryMap(),
        page = page,
        pageSize = pageSize,
        fields = fieldQuery,
        facets = facetQuery,
        imageSize = imageSize,
    )

    /**
     * Here limit is the page size, and it comes before page, unlike in search. Any exception
     * fetchSearchFilter throws, such as EmptyProductsException, is not caught here and reaches the
     * caller.
     */
    suspend fun fetchProductsPage(
        source: ProductListDataSource,
        limit: Int = 20,
        page: Int = 1,
        fieldQuery: FieldQuery? = null,
        facetQuery: FacetQuery? = null,
    ): SearchResult = search(fetchSearchFilter(source), page, limit, fieldQuery = fieldQuery, facetQuery = facetQuery)

    /** First page of the source's products; currencyConversionTolerance is the image size asked for. */
    suspend fun fetchProductsByDataSource(
        source: ProductListDataSource,
        currencyConversionTolerance: Int,
        pageSize: Int = 20,
        fieldQuery: FieldQuery? = null,
    ): List<ProductSummary> =
        search(fetchSearchFilter(source), 1, pageSize, currencyConversionTolerance, fieldQuery).products.entries

    /** Products of the sets and ids, for the gender. */
    suspend fun fetchProductsByParameters(
        imagesSize: Int,
        gender: GenderType,
        setIds: Set<String>? = null,
        productIds: Set<String>? = null,
    ): List<ProductSummary> {
        // The gender goes into a nested context filter, while set and product ids go on the
        // top-level filter. Null sets or ids are handed to the builder as they are.
        val filter = SearchFilter.Builder()
            .contextFilter(SearchFilter.Builder().gender(gender.getGenderFilter()).build())
            .sets(setIds)
            .productIds(productIds)
            .build()
        // Relies on search's defaults, so only page 1 with a page size of 20 is asked for.
        return search(filter, imageSize = imagesSize).products.entries
    }
}
