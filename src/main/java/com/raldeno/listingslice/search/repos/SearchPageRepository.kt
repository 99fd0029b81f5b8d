/*
 * Turns suggestion API results into highlighted suggestion rows, and stored recent searches into
 * tag rows for the search page. Suggestions are fetched per gender key through the Retrofit
 * service. Tags come from RecentlySearchRepository, which is also exposed so callers save and
 * clear through the same instance.
 */
package com.raldeno.listingslice.search.repos

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.models.GenderType
import com.raldeno.listingslice.R
import com.raldeno.listingslice.search.models.SearchNavigationSource
import com.raldeno.listingslice.search.models.SearchSuggestionItemModel
import com.raldeno.listingslice.search.models.SearchSuggestionUIModel
import com.raldeno.listingslice.search.models.SearchTagHeaderModel
import com.raldeno.listingslice.search.models.SearchTagItemModel
import com.raldeno.listingslice.search.models.SearchTagUIModel
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.content.models.HotSearch

/** Suggestions for typed text, and the recent searches shown as tags. */
class SearchPageRepository(
    private val contentRepository: CachedContentRepository,
    private val service: SearchSuggestionService = ApiClient.retrofit.create(SearchSuggestionService::class.java),
    private val recentlySearchRepository: RecentlySearchRepository = RecentlySearchRepository(),
) {
    fun recentlySearchRepository() = recentlySearchRepository

    /** Each suggestion's name has every occurrence of [text] marked. */
    suspend fun fetchSuggestions(text: String, genderType: GenderType): List<SearchSuggestionUIModel> =
        service.fetchSuggestions(text, genderType.key).mapNotNull { suggestion ->
            val name = suggestion.name ?: return@mapNotNull null
            // Suggestions without a name are dropped, and the searched text falls back to the
            // name. Matching ignores case and takes the typed text literally. Each range ends one
            // past the last matched character: typing "sh" against "Shoes & shirts" gives 0..2 and
            // 8..10.
            SearchSuggestionItemModel(
                name = name,
                text = suggestion.text ?: name,
                matchedRanges = Regex(Regex.escape(text), RegexOption.IGNORE_CASE).findAll(name)
                    .map { it.range.first..it.range.last + 1 }.toList(),
                category = suggestion.category,
                id = suggestion.id,
            )
        }

    /** The recent searches under a header with a clear button; none gives an empty list. */
    fun loadTags(genderType: GenderType): List<SearchTagUIModel> {
        val recent = recentlySearchRepository.load(genderType)
        // Without recent searches no header row is produced either.
        if (recent.isEmpty()) return emptyList()
        return listOf(SearchTagHeaderModel(localizedString(R.string.recent_searches_title), isContainClear = true)) + recent.map {
            SearchTagItemModel(HotSearch.CellItem(it.text, true, null, it.navigation), SearchNavigationSource.RECENT_SEARCH)
        }
    }
}
