/*
 * Maps search data into the rows of the search spotlight list. Each suggestion from the search
 * service becomes one row, labelled by its kind and carrying a navigation query with the
 * department. Recent searches become a header followed by one row per search, with their tracking
 * type and assistant looked up from the stored values.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight

import com.raldeno.data.model.recentSearch.FFExploreRecentSearch
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.search.SearchSuggestionDTO
import com.raldeno.searchspotlight.ui.models.SearchHeader
import com.raldeno.searchspotlight.ui.models.SearchItem
import com.raldeno.searchspotlight.ui.models.SearchRecent
import com.raldeno.searchspotlight.ui.models.SearchSuggestion
import com.raldeno.searchspotlight.ui.models.SuggestionQuery

/** Suggestion rows for [searchText] in [department]; each row's type text names its kind. */
internal fun List<SearchSuggestionDTO>.toSearchItems(searchText: String, department: Int): List<SearchItem> =
    map { suggestion ->
        SearchSuggestion(
            name = suggestion.suggestion,
            searchedValue = searchText,
            typeText = when (suggestion.type) {
                // Only categories, brands and merchants get a label; any other suggestion type
                // gets an empty type text.
                SearchSuggestionDTO.Type.CATEGORY -> getString(R.string.search_suggestions_categories)
                SearchSuggestionDTO.Type.BRAND -> getString(R.string.search_suggestions_designers)
                SearchSuggestionDTO.Type.MERCHANT -> getString(R.string.search_suggestions_boutiques)
                else -> ""
            },
            suggestionNavigationQuery = SuggestionQuery(suggestion.type, suggestion.suggestion, suggestion.id, department, false)
        )
    }

/** Recent search rows under a header with a clear-all button, or [whenEmpty] when there are none. */
internal fun List<FFExploreRecentSearch>.toSearchItems(whenEmpty: List<SearchItem>): List<SearchItem> =
    if (isEmpty()) {
        // With no recent searches, the caller decides what to show, so no header is added.
        whenEmpty
    } else {
        // The header comes first, so three recent searches give four items. A stored search type
        // or assistant that matches no enum value becomes null.
        listOf(SearchHeader(getString(R.string.recent_searches_title), getString(R.string.clear_all))) +
            map { recent ->
                SearchRecent(
                    recentSearch = recent.displayValue.orEmpty(),
                    timestamp = recent.timeStamp,
                    searchQuery = recent.searchQuery,
                    searchType = OTExtendedContract.SearchType.entries.firstOrNull { it.value == recent.searchType },
                    searchAssistant = OTExtendedContract.SearchAssistant.entries.firstOrNull { it.value == recent.searchAssistant }
                )
            }
    }
