/*
 * Turns the repository's paged content summaries for one category or tag into paged UI states for
 * a feed. The Pager calls its factory for a new ContentListingSource each time it needs a new
 * paging generation, such as on refresh. Each summary goes through ContentFeedsUiModel.fromSummary
 * and is then copied field by field into a ContentFeedsUiState. The flow is cached in the view
 * model's scope, so a new collector, for example after a configuration change, gets the pages
 * already loaded instead of starting over. feedKey and sourceTag are only held here for callers to
 * read.
 */
package com.raldeno.discoveryslice.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.raldeno.discoveryslice.common.data.ContentFeedsUiModel
import com.raldeno.discoveryslice.common.data.ContentListingSource
import com.raldeno.discoveryslice.common.data.DiscoveryRepository
import com.raldeno.pandakit.uimodel.ContentFeedsUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The paged feed of [contentSource] (a category or tag, all contents when null); [feedKey] and [sourceTag] name it for tracking. */
class ContentFeedsViewModel(
    private val contentSource: String?,
    val feedKey: String?,
    val sourceTag: String?,
    private val repository: DiscoveryRepository,
) : ViewModel() {
    /**
     * The same PAGE_SIZE goes to PagingConfig and to the source. The source always asks the
     * repository for exactly that many items, whatever load size Paging requests, and ends paging
     * on a shorter page.
     */
    val feeds: Flow<PagingData<ContentFeedsUiState>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) { ContentListingSource(repository, contentSource, PAGE_SIZE) }
            .flow
            .map { page ->
                page.map { summary ->
                    val model = ContentFeedsUiModel.fromSummary(summary)
                    // The outer map runs once per PagingData generation and the inner one once per
                    // item. The model's deeplink becomes uri and its isVideoContent becomes
                    // isVideo.
                    ContentFeedsUiState(
                        code = model.code,
                        coverUrl = model.coverUrl,
                        aspectRatio = model.aspectRatio,
                        title = model.title,
                        isVideo = model.isVideoContent,
                        liked = model.liked,
                        likeCount = model.likeCount,
                        contentType = model.contentType,
                        uri = model.deeplink,
                    )
                }
            }
            .cachedIn(viewModelScope)

    private companion object {
        // Items per repository request. With 20, a page of 20 leads to another request, and a page
        // of 19 or fewer is treated as the last.
        const val PAGE_SIZE = 20
    }
}
