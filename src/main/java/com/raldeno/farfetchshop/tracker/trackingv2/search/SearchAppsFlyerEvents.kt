/*
 * Builds the AppsFlyer "Search" event from a SearchTrackingModel. Nullable fields go through
 * toString, so a missing value arrives as the text "null" rather than being left out; searchType
 * and uniqueViewId are put in unchanged.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.search

import com.raldeno.farfetchshop.tracker.trackingv2.BaseAppsFlyerEvents

object SearchAppsFlyerEvents : BaseAppsFlyerEvents() {

    fun dispatchEvent(model: SearchTrackingModel) {
        val hashMap = mutableMapOf<String, Any>().apply {
            put("searchType", model.searchType)
            put("startedTyping", model.startedTyping.toString())
            put("keyword", model.searchQuery.toString())
            put("tappedSuggestion", model.tappedSuggestion.toString())
            put("suggestedTermTapped", model.searchSuggestion.toString())
            put("gender", model.gender.toString())
            put("uniqueViewId", model.uniqueViewId)
        }

        dispatch("Search", hashMap)
    }

}
