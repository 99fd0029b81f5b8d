package com.raldeno.data.repositories.search

import com.raldeno.common.rx.elapsed.time.ResultWithElapsedTime
import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.requests.home.HomeUnitProductRequest
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.sdk.models.search.SearchDTO
import com.raldeno.sdk.models.search.SearchDidYouMeanDTO
import com.raldeno.sdk.models.search.SearchPercolatorsDTO
import com.raldeno.sdk.models.search.SearchStopWordDTO
import com.raldeno.sdk.models.search.SearchSuggestionDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Product search is offered in four shapes over the same query and paging: Observable or Single,
 * each with or without elapsed time. A caller picks the reactive type it composes with and whether
 * timing is measured. The query-only methods return their collections without paging.
 */
@RepositoryComponent
interface SearchRepository {
    /**
     * Creates a request (HomeUnitProductRequest) for a unit.
     *
     * @param unit              Id of the unit.
     * @param query             Query to be used for the units builder.
     * @param numberOfProducts  Amount of products to be returned by the unit.
     */
    fun buildRequest(
        unit: String,
        query: FFSearchQuery?,
        numberOfProducts: Int,
    ): HomeUnitProductRequest

    /**
     * Get products with the current [searchQuery]
     */
    fun getProducts(searchQuery: FFSearchQuery, pageNumber: Int, pageSize: Int): Single<ProductSearchResult>

    /**
     * Get the DidYouMean collection with the current [searchQuery]
     */
    fun searchDidYouMean(searchQuery: FFSearchQuery): Observable<List<SearchDidYouMeanDTO>>

    /**
     * Get the Percolators collection with the current [searchQuery]
     */
    fun searchPercolators(searchQuery: FFSearchQuery): Observable<SearchPercolatorsDTO>

    /**
     * Retrieves all products based on [searchQuery].
     *
     * @param searchQuery the search query.
     * @param pageNumber the page index to retrieve.
     * @param pageSize the amount of products from the page.
     *
     * @return observable with the search response.
     */
    fun searchProducts(searchQuery: FFSearchQuery, pageNumber: Int, pageSize: Int): Observable<SearchDTO>

    /**
     * Retrieves all products based on [searchQuery].
     *
     * @param searchQuery the search query.
     * @param pageNumber the page index to retrieve.
     * @param pageSize the amount of products from the page.
     *
     * @return single with the search response.
     */
    fun searchProductsSingle(searchQuery: FFSearchQuery, pageNumber: Int, pageSize: Int): Single<SearchDTO>

    /**
     * Retrieves all products based on [searchQuery].
     *
     * @param searchQuery the search query.
     * @param pageNumber the page index to retrieve.
     * @param pageSize the amount of products from the page.
     *
     * @return single with the search response and elapsed time.
     */
    fun searchProductsSingleWithElapsedTime(
        searchQuery: FFSearchQuery, pageNumber: Int, pageSize: Int
    ): Single<ResultWithElapsedTime<SearchDTO>>

    /**
     * Retrieves all products based on [searchQuery].
     *
     * @param searchQuery the search query.
     * @param pageNumber the page index to retrieve.
     * @param pageSize the amount of products from the page.
     *
     * @return observable with the search response and elapsed time.
     */
    fun searchProductsWithElapsedTime(
        searchQuery: FFSearchQuery, pageNumber: Int, pageSize: Int,
    ): Observable<ResultWithElapsedTime<SearchDTO>>

    /**
     * Get the StopWords collection with the current [searchQuery]
     */
    fun searchStopWords(searchQuery: FFSearchQuery): Observable<List<SearchStopWordDTO>>

    /**
     * Get the Suggestions collection with the current [searchQuery]
     */
    fun searchSuggestions(searchQuery: FFSearchQuery): Observable<List<SearchSuggestionDTO>>
}
