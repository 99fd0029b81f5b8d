/*
 * Loads discovery listing pages from the repository for one category or tag, keyed by a page
 * number that starts at 1 and only moves forward. A page shorter than pageSize, including an empty
 * or null response, ends paging. Any exception becomes a LoadResult.Error.
 */
package com.raldeno.discoveryslice.common.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.raldeno.appservice.discovery.DiscoveryListing
import com.raldeno.appservice.discovery.SortType

/** Pages of the contents under [categoryOrTag], from page 1, until a page comes back short. */
class ContentListingSource(
    private val repository: DiscoveryRepository,
    private val categoryOrTag: String?,
    private val pageSize: Int,
    private val sortType: SortType? = null
) : PagingSource<Int, DiscoveryListing.ContentSummary>() {

    /**
     * Returning null means every refresh starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, DiscoveryListing.ContentSummary>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DiscoveryListing.ContentSummary> =
        try {
            val page = params.key ?: 1
            // A null response or null contents becomes an empty list. Example with pageSize 20: 20
            // items gives nextKey = page + 1, while 7 or 0 items gives null.
            val contents = repository.getContentList(page, pageSize, categoryOrTag, sortType)?.contents.orEmpty()
            LoadResult.Page(
                data = contents,
                prevKey = null,
                nextKey = if (contents.size < pageSize) null else page + 1
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
}
