package com.raldeno.searchspotlight.ui.views

import com.raldeno.searchspotlight.events.OnClearRecentSearch
import com.raldeno.searchspotlight.events.OnRecentSearchTapped
import com.raldeno.searchspotlight.tracking.models.SearchQueryModel
import com.raldeno.searchspotlight.ui.models.SearchRecent
import com.raldeno.ui.Event

/** Removing a recent search clears the entry with the item's timestamp. */
internal fun RemoveRecentSearchEvent(item: SearchRecent): Event =
    OnClearRecentSearch(item.timestamp, RecentSearchViewHolder.DEFAULT_VALUE)

/** Tapping a recent search submits it again with the type and assistant it was made with. */
internal fun RecentSearchClickEvent(item: SearchRecent): Event =
    OnRecentSearchTapped(
        SearchQueryModel(
            submittedQuery = item.recentSearch,
            searchType = item.searchType,
            searchAssistant = item.searchAssistant,
            searchQuery = item.searchQuery
        )
    )
