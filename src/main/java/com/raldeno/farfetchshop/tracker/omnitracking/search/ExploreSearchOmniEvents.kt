/*
 * Builds omnitracking search events from an ExploreSearchTrackingModel and hands each one to the
 * inherited dispatch. dispatchEvent sends the full view event and copies every tracked field from
 * the model. The three action methods send smaller events: each reads only the model's
 * uniqueViewId, and the caller supplies the other values. The object keeps no state of its own, so
 * its methods can be called in any order.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.omnitracking.events.search.ChangeDepartmentAction
import com.raldeno.tracking.omnitracking.events.search.ExploreSearchEvent
import com.raldeno.tracking.omnitracking.events.search.NoSearchResultAction
import com.raldeno.tracking.omnitracking.events.search.SearchTypingPageAction
import java.util.UUID

object ExploreSearchOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchEvent(model: ExploreSearchTrackingModel) {
        // with(model) lets the arguments below read the model's properties unqualified. The first
        // four arguments are positional, so their order must match the ExploreSearchEvent
        // constructor.
        with(model) {
            // The exit interaction uses exitInteraction first, then navigateAway, and an empty
            // string when both are null. viewGender is sent as its value, or as null when unset.
            dispatch(
                ExploreSearchEvent(
                    uniqueViewId,
                    parentId,
                    // Falls back to a fresh id when there is no previous view
                    previousUniqueViewId ?: UUID.randomUUID().toString(),
                    exitInteraction ?: navigateAway.orEmpty(),
                    navigatedFrom = navigatedFrom,
                    searchType = searchType,
                    viewGender = viewGender?.value,
                    department = department,
                    searchQuery = searchQuery,
                    suggestionType = suggestionType,
                    searchSuggestion = searchSuggestion,
                    startedTyping = startedTyping,
                    searchResultsType = searchResultsType,
                    submittedQuery = submittedQuery,
                    searchMode = searchMode,
                    searchAssistant = searchAssistant
                )
            )
        }
    }

    /**
     * department and searchQuery come from the caller, not the model, so they can differ from what
     * the model currently holds.
     */
    fun dispatchNoResultsAction(
        model: ExploreSearchTrackingModel,
        department: String,
        searchQuery: String,
        noResultsType: NoSearchResultAction.NoResultValue
    ) {
        dispatch(
            NoSearchResultAction(
                uniqueViewId = model.uniqueViewId,
                department = department,
                searchQuery = searchQuery,
                value = noResultsType
            )
        )
    }

    /**
     * searchQuery defaults to null, so interactions that carry no text can leave it out.
     */
    fun dispatchSearchTypingAction(
        model: ExploreSearchTrackingModel,
        interaction: SearchTypingPageAction.InteractionType,
        searchQuery: String? = null
    ) {
        dispatch(
            SearchTypingPageAction(
                model.uniqueViewId,
                interaction,
                searchQuery
            )
        )
    }

    fun dispatchChangeDepartment(
        model: ExploreSearchTrackingModel,
        department: String,
        searchQuery: String
    ) {
        dispatch(
            ChangeDepartmentAction(
                uniqueViewId = model.uniqueViewId,
                department = department,
                searchQuery = searchQuery
            )
        )
    }
}
