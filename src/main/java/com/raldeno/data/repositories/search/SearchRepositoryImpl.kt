/*
 * Implements the search repository by turning each query into filters with a new
 * SearchFiltersUseCase and passing them to the remote search data store. getInstance lazily
 * creates one shared instance, and refreshInstance replaces it; both lock on the class. Product
 * searches share one data store call, which is returned as a Single, mapped to a domain result or
 * converted to an Observable. The elapsed-time variants wrap the Single and Observable forms.
 */
package com.raldeno.data.repositories.search

import com.raldeno.common.rx.elapsed.time.runWithElapsedTime
import com.raldeno.common.rx.elapsed.time.runWithElapsedTimeSingle
import com.raldeno.data.datastores.remote.SearchRepositoryRemoteDataStore
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.requests.home.HomeUnitProductRequest
import com.raldeno.data.usecases.SearchFiltersUseCase
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.mappers.search.toDomain
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.core.Single

internal class SearchRepositoryImpl(
    private val searchRepositoryDataStore: SearchRepositoryRemoteDataStore = SearchRepositoryRemoteDataStore.getInstance()
) : SearchRepository {

    companion object {
        /**
         * Volatile so that a thread reading outside the lock sees an instance fully published by
         * another thread.
         */
        @Volatile
        private var instance: SearchRepositoryImpl? = null
        /**
         * A fresh use case is built on every call, so the filters reflect the query as it is at
         * call time.
         */
        private fun buildFilters(searchQuery: FFSearchQuery) = SearchFiltersUseCase().handleFilters(searchQuery)
        /**
         * The unlocked read skips locking once the instance is set, and the second read inside the
         * lock stops two threads from each creating one.
         */
        fun getInstance(): SearchRepository = instance ?: synchronized(SearchRepositoryImpl::class.java) {
            instance ?: SearchRepositoryImpl().also { instance = it }
        }

        /** Replaces the shared repository with one on the current shared remote store. */
        @JvmStatic
        fun refreshInstance() {
            synchronized(SearchRepositoryImpl::class.java) {
                instance = SearchRepositoryImpl()
            }
        }
    }

    /**
     * The unit id must be a numeric string because toInt parses it, and the request always starts
     * at page 1 with numberOfProducts as the page size.
     */
    override fun buildRequest(
        unit: String,
        query: FFSearchQuery?,
        numberOfProducts: Int,
    ): HomeUnitProductRequest =
        HomeUnitProductRequest.Builder()
            .searchQuery(query)
            .unitId(unit.toInt())
            .page(1)
            .pageSize(numberOfProducts)
            .build()

    override fun getProducts(searchQuery: FFSearchQuery, pageNumber: Int, pageSize: Int): Single<ProductSearchResult> =
        searchRepositoryDataStore.searchProducts(pageNumber, pageSize, buildFilters(searchQuery)).map { it.toDomain() }

    override fun searchDidYouMean(searchQuery: FFSearchQuery) =
        searchRepositoryDataStore.searchDidYouMean(buildFilters(searchQuery))

    override fun searchPercolators(searchQuery: FFSearchQuery) =
        searchRepositoryDataStore.searchPercolators(buildFilters(searchQuery))

    override fun searchProducts(searchQuery: FFSearchQuery, pageNumber: Int, pageSize: Int) =
        searchRepositoryDataStore.searchProducts(pageNumber, pageSize, buildFilters(searchQuery)).toObservable()

    override fun searchProductsSingle(searchQuery: FFSearchQuery, pageNumber: Int, pageSize: Int): Single<SearchDTO> =
        searchRepositoryDataStore.searchProducts(pageNumber, pageSize, buildFilters(searchQuery))

    override fun searchProductsSingleWithElapsedTime(searchQuery: FFSearchQuery, pageNumber: Int, pageSize: Int) =
        runWithElapsedTimeSingle { searchProductsSingle(searchQuery, pageNumber, pageSize) }

    override fun searchProductsWithElapsedTime(searchQuery: FFSearchQuery, pageNumber: Int, pageSize: Int) =
        runWithElapsedTime { searchProducts(searchQuery, pageNumber, pageSize) }

    override fun searchStopWords(searchQuery: FFSearchQuery) =
        searchRepositoryDataStore.searchStopWords(buildFilters(searchQuery))

    override fun searchSuggestions(searchQuery: FFSearchQuery) =
        searchRepositoryDataStore.searchSuggestions(buildFilters(searchQuery))
}
