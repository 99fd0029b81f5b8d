/*
 * Turns an ExploreSearchTrackingModel into a string map and sends it as the af_search event
 * through the inherited dispatch, adding a search string from SearchTrackerUtils when one is
 * returned.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search

import com.raldeno.farfetchshop.tracker.omnitracking.BaseAppsFlyerEvents
import com.raldeno.farfetchshop.utils.SearchTrackerUtils

object SearchAppsFlyerEvents : BaseAppsFlyerEvents() {
    fun dispatchEvent(model: ExploreSearchTrackingModel) {
        // Property references give keys such as "searchType"; a null searchType becomes "n/a", but
        // other null fields become the text "null".
        val map: MutableMap<String, String> = mutableMapOf(
            model::searchType.name to (model.searchType ?: "n/a").toString(),
            model::startedTyping.name to model.startedTyping.toString(),
            "keyword" to model.searchQuery.toString(),
            model::tappedSuggestion.name to model.tappedSuggestion.toString(),
            "suggestedTermTapped" to model.searchSuggestion.toString(),
            model::gender.name to model.gender.toString(),
            "uniqueViewId" to model.uniqueViewId
        )

        val appsFlyerSearchString = SearchTrackerUtils.getSearchString(map)
        appsFlyerSearchString?.let {
            map["af_search_string"] = it
        }

        dispatch("af_search", map)
    }
}
