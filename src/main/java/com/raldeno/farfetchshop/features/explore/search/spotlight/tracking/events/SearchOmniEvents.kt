/*
 * Turns a SearchTrackingModel into omnitracking events and passes each one to the inherited
 * dispatch. dispatchEvent builds a full search page view. The other two methods send a
 * department-change action and a typing action, each keyed by the model's uniqueViewId. The object
 * declares no state of its own.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.events

import com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.model.SearchTrackingModel
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.search.ChangeDepartmentAction
import com.raldeno.tracking.omnitracking.events.search.SearchTypingPageAction
import java.util.UUID

object SearchOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchEvent(model: SearchTrackingModel) {
        // exitInteraction takes model.exitInteraction first, then navigateAway, then an empty
        // string, so it is never null. searchType and suggestionType are sent as their value
        // strings.
        val event = SearchEvent(
            uniqueViewId = model.uniqueViewId,
            parentId = model.parentId,
            // A fresh id stands in when no previous view is known
            previousUniqueViewId = model.previousUniqueViewId ?: UUID.randomUUID().toString(),
            exitInteraction = model.exitInteraction ?: (model.navigateAway ?: ""),
            department = model.department,
            navigatedFrom = model.navigatedFrom,
            searchQuery = model.searchQuery,
            startedTyping = model.startedTyping,
            searchType = model.searchType?.value,
            suggestionType = model.suggestionType?.value,
            submittedQuery = model.submittedQuery,
            searchSuggestion = model.searchSuggestion,
            searchMode = model.searchMode,
            searchAssistant = model.searchAssistant
        )
        dispatch(event)
    }

    /**
     * Only uniqueViewId is read from the model; department and searchQuery come from the
     * arguments.
     */
    fun dispatchChangeDepartment(
        model: SearchTrackingModel,
        department: String,
        searchQuery: String?
    ) = dispatch(
        ChangeDepartmentAction(
            uniqueViewId = model.uniqueViewId,
            department = department,
            searchQuery = searchQuery,
        )
    )

    fun dispatchSearchTypingAction(
        model: SearchTrackingModel,
        interaction: SearchTypingPageAction.InteractionType,
        searchQuery: String? = null
    ) = dispatch(
        SearchTypingPageAction(
            model.uniqueViewId,
            interaction,
            searchQuery,
        )
    )
}
