/*
 * Wraps five SDK search calls as RxJava 3 streams, each taking a map from filter names to value
 * lists; the paged product search is a Single and the rest are Observables. The companion keeps
 * one shared store, created on first use by getInstance and swapped for a new one by
 * refreshInstance, with both locking on the class object.
 */
package com.raldeno.data.datastores.remote

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.api.interfaces.SearchAPI
import com.raldeno.sdk.models.search.SearchDTO
import com.raldeno.sdk.models.search.SearchDidYouMeanDTO
import com.raldeno.sdk.models.search.SearchPercolatorsDTO
import com.raldeno.sdk.models.search.SearchStopWordDTO
import com.raldeno.sdk.models.search.SearchSuggestionDTO
import com.raldeno.toolkit.rx.RxUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import kotlin.jvm.JvmStatic

/**
 * The default argument is evaluated at construction, so each store keeps the search API that was
 * current when it was built; a caller can pass another SearchAPI instead.
 */
class SearchRepositoryRemoteDataStore(private val searchApi: SearchAPI = FFSdk.getSearchAPI()) {

    fun searchDidYouMean(filters: Map<String, List<String>>): Observable<List<SearchDidYouMeanDTO>> {
        return RxUtils.executeCallToObservable(searchApi.didYouMean(filters))
    }

    fun searchPercolators(filters: Map<String, List<String>>): Observable<SearchPercolatorsDTO> {
        return RxUtils.executeCallToObservable(searchApi.getPercolators(filters))
    }

    /**
     * The only paged call: pageNumber and pageSize go to the API unchanged alongside the filters.
     */
    fun searchProducts(pageNumber: Int, pageSize: Int, filters: Map<String, List<String>>): Single<SearchDTO> {
        return RxUtils.executeCallToSingle(searchApi.searchProducts(pageNumber, pageSize, filters))
    }

    fun searchStopWords(filters: Map<String, List<String>>): Observable<List<SearchStopWordDTO>> {
        return RxUtils.executeCallToObservable(searchApi.getSearchStopWords(filters))
    }

    fun searchSuggestions(filters: Map<String, List<String>>): Observable<List<SearchSuggestionDTO>> {
        return RxUtils.executeCallToObservable(searchApi.getSearchSuggestions(filters))
    }

    companion object {

        @Volatile
        private var cachedInstance: SearchRepositoryRemoteDataStore? = null

        @JvmStatic
        fun getInstance(): SearchRepositoryRemoteDataStore {
            return cachedInstance
                ?: synchronized(SearchRepositoryRemoteDataStore::class.java) {
                    cachedInstance
                        ?: SearchRepositoryRemoteDataStore().also {
                            cachedInstance = it
                        }
                }
        }

        /** Replaces the shared store with one built on the SDK's current search API. */
        @JvmStatic
        fun refreshInstance() {
            // Callers that already hold the previous store keep using it; only later getInstance
            // calls see the replacement.
            synchronized(SearchRepositoryRemoteDataStore::class.java) {
                cachedInstance = SearchRepositoryRemoteDataStore()
            }
        }
    }
}
