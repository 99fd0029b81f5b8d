/*
 * Turns a SearchTrackingModel into a SearchPageView for the view identified by uniqueViewId. It
 * copies every search field as it is, nulls included, then runs mergeNavigation with the same
 * model before dispatching.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.search

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.search.SearchPageView
import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents

import kotlin.jvm.JvmStatic

object SearchOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchEvent(model: SearchTrackingModel) {
        // The search fields are set inside apply before mergeNavigation runs, so whatever
        // mergeNavigation adds is applied to an already filled view.
        dispatch(
            SearchPageView(model.uniqueViewId)
                .apply {
                    searchType = model.searchType
                    searchQuery = model.searchQuery
                    suggestionType = model.suggestionType
                    searchSuggestion = model.searchSuggestion
                    startedTyping = model.startedTyping
                    searchResultsType = model.searchResultsType
                    viewGender = model.viewGender
                }
                .mergeNavigation(model)
        )
    }
}
