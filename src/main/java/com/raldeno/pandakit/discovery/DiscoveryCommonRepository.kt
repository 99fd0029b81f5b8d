package com.raldeno.pandakit.discovery

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.discovery.DiscoveryDetail
import com.raldeno.appservice.discovery.DiscoveryListing
import com.raldeno.appservice.discovery.DiscoveryOmniBus
import com.raldeno.appservice.discovery.DiscoveryService
import com.raldeno.appservice.discovery.Reaction
import com.raldeno.appservice.discovery.SearchContentType
import com.raldeno.appservice.discovery.SortType
import com.raldeno.appservice.models.GenderType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Discovery contents shared by every screen; it also keeps the liked state of each content it has
 * loaded, keyed by code, so a like on one screen shows on all of them.
 */
class DiscoveryCommonRepository(
    private val service: DiscoveryService = ApiClient.retrofit.create(DiscoveryService::class.java)
) {
    private val likedStates = MutableStateFlow<Map<String, LikedState>>(emptyMap())

    fun likedStatesFlow(): StateFlow<Map<String, LikedState>> = likedStates.asStateFlow()

    suspend fun getDiscoveryDetail(code: String): DiscoveryDetail =
        service.fetchDetail(code).also { remember(mapOf(it.code to LikedState(it.liked, it.likeCount))) }

    suspend fun getContentList(
        page: Int,
        pageSize: Int? = 20,
        categoryOrTag: String? = null,
        sortType: SortType? = null,
        filter: String? = null,
        type: String? = null,
        experiment: String? = null
    ): DiscoveryListing? =
        service.fetchContents(page, pageSize, categoryOrTag, sortType?.value, filter, type, experiment)
            .also { remember(it.contents) }

    suspend fun searchContentList(
        page: Int,
        pageSize: Int,
        supportedSources: List<String>? = null,
        supportedContentTypes: List<SearchContentType>? = null,
        supportedGenders: List<GenderType>? = null
    ): DiscoveryListing = service.searchContents(
        page,
        pageSize,
        supportedSources?.joinToString(","),
        supportedContentTypes?.joinToString(",") { it.name },
        supportedGenders?.joinToString(",") { it.key }
    ).also { remember(it.contents) }

    /** The newest content, shown as the preview of the discover tab. */
    suspend fun fetchContentSummary(): DiscoveryListing.ContentSummary? =
        getContentList(page = 1, pageSize = 1, sortType = SortType.NEWEST)?.contents?.firstOrNull()

    suspend fun getOmniBus(): DiscoveryOmniBus? = service.fetchOmniBus().also { remember(it.contents) }

    /** Sends [reaction] for [code], then counts it in the liked state; [position] is where it was tapped. */
    suspend fun updateReaction(code: String, reaction: Reaction, position: Int) {
        service.updateReaction(code, reaction)
        val liked = reaction.isLiked()
        likedStates.update { states ->
            val old = states[code]
            val count = (old?.likeCount ?: 0) + when {
                old?.isLiked == liked -> 0
                liked -> 1
                else -> -1
            }
            states + (code to LikedState(liked, count.coerceAtLeast(0)))
        }
    }

    /** Forgets every liked state, e.g. when the user changes. */
    fun reset() {
        likedStates.value = emptyMap()
    }

    /** Reloads the liked state of the contents loaded so far, for the current user. */
    suspend fun refresh() {
        val codes = loadedCodes.toList()
        if (codes.isEmpty()) return
        remember(service.fetchContents(pageSize = codes.size, codes = codes.joinToString(",")).contents)
    }

    private val loadedCodes = mutableSetOf<String>()

    private fun remember(contents: List<DiscoveryListing.ContentSummary>) =
        remember(contents.associate { it.code to LikedState(it.liked, it.likeCount) })

    private fun remember(states: Map<String, LikedState>) {
        loadedCodes += states.keys
        likedStates.update { it + states }
    }
}
