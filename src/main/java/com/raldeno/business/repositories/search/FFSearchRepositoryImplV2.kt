/*
 * Turns a search query into a flat filter map and sends paged product searches to the remote data
 * store. getFilters works on a copy of the query, drops its "TopSearchCategory" key, may add a
 * beauty category, and maps each filter value to its queryValue. searchProducts then forwards
 * those filters. The companion holds a shared instance: setInstance swaps in one with a beauty ID,
 * and refreshInstance rebuilds one without.
 */
package com.raldeno.business.repositories.search

import com.raldeno.business.models.search.FFFilterValue
import com.raldeno.business.models.search.FFSearchQueryV2
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.JvmStatic
import kotlin.jvm.Synchronized
import kotlin.jvm.Volatile

class FFSearchRepositoryImplV2(
    mSearchRepositoryDataStore: FFSearchRepositoryRemoteDataStoreV2 =
        FFSearchRepositoryRemoteDataStoreV2,
    private val topCategoryBeauty: String = ""
) : FFSearchRepositoryV2 {

    fun getFilters(searchQuery: FFSearchQueryV2): Map<String, List<String?>> {
        val searchQueryV2 = searchQuery.copy()
        searchQueryV2.removeFilterKey("TopSearchCategory")
        // The flag is read from the passed query. When it is set, a categories value of
        // topCategoryBeauty with true is added, and that ID is an empty string on the default
        // instance.
        if (searchQuery.isNegativeBeautyEnabled) {
            searchQueryV2.addFilterValue(
                FilterConstantsDTO.Keys.CATEGORIES.toString(),
                FFFilterValue(topCategoryBeauty, true)
            )
        }
        val filtersMap = searchQueryV2.filters
        return filtersMap.mapValues { entry -> entry.value.map { it.queryValue } }
    }

    override fun searchProducts(
        searchQuery: FFSearchQueryV2,
        pageNumber: Int,
        pageSize: Int
    ): Observable<SearchDTO> {
        return FFSearchRepositoryRemoteDataStoreV2.searchProducts(pageNumber, pageSize, getFilters(searchQuery))
    }

    companion object {
        @Volatile
        private var mInstance: FFSearchRepositoryImplV2? = null

        // It creates an instance,
        // but W/O any typed beauty ID assigned
        val instance: FFSearchRepositoryImplV2
            get() = mInstance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                mInstance ?: FFSearchRepositoryImplV2().also { mInstance = it }
            }

        @JvmStatic
        @Synchronized
        fun refreshInstance() {
            mInstance = null
            mInstance = instance
        }

        // Replaces the instance with one that uses the given beauty category ID
        @JvmStatic
        @Synchronized
        fun setInstance(beautyId: String) {
            mInstance = FFSearchRepositoryImplV2(topCategoryBeauty = beautyId)
        }
    }
}
