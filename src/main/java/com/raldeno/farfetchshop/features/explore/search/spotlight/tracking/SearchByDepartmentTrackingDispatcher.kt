/*
 * Holds a SearchByDepartmentTrackingModel and forwards department-search tracking calls (recent
 * searches seen, no-result actions, recent-search removal) to SearchByDepartmentOmniEvents,
 * passing the model along so each event carries its uniqueViewId. Every dispatch is skipped while
 * model is null, so createModel has to run first, and setUniqueViewId should come before
 * dispatching so events get the id. updateModel and dispatchEvent do nothing, so events go out
 * only through the explicit dispatch methods.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight.tracking

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.events.SearchByDepartmentOmniEvents
import com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.model.SearchByDepartmentTrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import com.raldeno.tracking.omnitracking.events.search.NoSearchResultAction

@StabilityInferred(parameters = 0)
class SearchByDepartmentTrackingDispatcher : BaseTrackingDispatcher<SearchByDepartmentTrackingModel>() {
    override fun createModel() {
        model = SearchByDepartmentTrackingModel()
    }

    override fun updateModel() = Unit

    override fun dispatchEvent() = Unit

    fun dispatchLoadSeenRecentSearches(recentSearches: List<String>, department: OTExtendedContract.Department) {
        model?.let { SearchByDepartmentOmniEvents.dispatchLoadRecentSearches(it, recentSearches, department) }
    }

    fun dispatchNoResultsAction(
        searchQuery: String,
        department: String,
        noResultsType: NoSearchResultAction.NoResultValue
    ) {
        // This method takes searchQuery before department, but the events function expects
        // department first, so the two are swapped here on purpose.
        model?.let { SearchByDepartmentOmniEvents.dispatchNoResultsAction(it, department, searchQuery, noResultsType) }
    }

    fun dispatchRemoveRecentSearches(
        interactionType: String,
        department: String,
        recentSearches: String
    ) {
        model?.let { SearchByDepartmentOmniEvents.dispatchRemoveRecentSearches(it, interactionType, department, recentSearches) }
    }

    fun setUniqueViewId(uniqueViewIdValue: String) {
        // If createModel has not run yet, the id is silently dropped and later events will not
        // carry it.
        model?.uniqueViewId = uniqueViewIdValue
    }
}
