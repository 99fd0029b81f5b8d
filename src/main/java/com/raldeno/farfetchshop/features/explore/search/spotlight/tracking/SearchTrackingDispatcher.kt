/*
 * Holds a SearchTrackingModel that the setter methods fill in, such as query, suggestion, search
 * mode and type, department and exit interaction, and sends the whole model through
 * SearchOmniEvents.dispatchEvent when dispatchEvent runs. Department changes and typing actions
 * are sent at once through their own functions. Every setter and dispatch is a no-op while model
 * is null, so createModel must come first. updateModel also reports the model's uniqueViewId to
 * the single listener registered through onChangeUniqueViewId.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight.tracking

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.events.SearchOmniEvents
import com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.model.SearchTrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import com.raldeno.tracking.omnitracking.events.search.SearchTypingPageAction

@StabilityInferred(parameters = 0)
class SearchTrackingDispatcher : BaseTrackingDispatcher<SearchTrackingModel>() {
    /**
     * Only one listener is kept, and each call to onChangeUniqueViewId replaces the previous one.
     */
    private var uniqueViewIdListener: ((uniqueViewId: String) -> Unit)? = null

    override fun createModel() {
        model = SearchTrackingModel()
    }

    fun dispatchChangeDepartment(
        department: String,
        searchQuery: String?
    ) {
        model?.let { SearchOmniEvents.dispatchChangeDepartment(it, department, searchQuery) }
    }

    override fun dispatchEvent() {
        model?.let { SearchOmniEvents.dispatchEvent(it) }
    }

    override fun updateModel() {
        // The base update runs first, so the listener receives the id as it stands after that
        // update.
        super.updateModel()

        // A null model or a null id still invokes the listener, which then gets an empty string
        // instead of being skipped.
        uniqueViewIdListener?.invoke(
            model?.uniqueViewId.orEmpty()
        )
    }

    fun onChangeUniqueViewId(listener: (uniqueViewId: String) -> Unit) {
        uniqueViewIdListener = listener
    }

    fun setNavigatedFrom(navigatedFrom: String) {
        model?.navigatedFrom = navigatedFrom
    }

    fun setSearchAssistant(searchAssistant: OTExtendedContract.SearchAssistant?) {
        model?.searchAssistant = searchAssistant
    }

    fun setSearchExitInteraction(exitInteraction: String?) {
        model?.exitInteraction = exitInteraction
    }

    fun setSearchMode(searchMode: OTExtendedContract.SearchMode?) {
        model?.searchMode = searchMode
    }

    fun setSearchQuery(keyword: String?) {
        model?.searchQuery = keyword
    }

    fun setSearchSuggestion(searchSuggestion: String?) {
        model?.searchSuggestion = searchSuggestion
    }

    fun setSearchType(searchType: OTExtendedContract.SearchType?) {
        model?.searchType = searchType
    }

    fun setSubmittedQuery(submittedQuery: String?) {
        model?.submittedQuery = submittedQuery
    }

    fun setSuggestionType(suggestionType: OTExtendedContract.SuggestionType?) {
        model?.suggestionType = suggestionType
    }

    /**
     * This only stores the department on the model; it is sent later with the model by
     * dispatchEvent and not dispatched here.
     */
    fun trackQueryDepartment(department: String?) {
        model?.department = department
    }

    fun trackTypingActions(
        interactionType: SearchTypingPageAction.InteractionType,
        query: String? = null
    ) {
        model?.let { model ->
            if (interactionType == SearchTypingPageAction.InteractionType.KEYS) {
                model.startedTyping = true
            }

            SearchOmniEvents.dispatchSearchTypingAction(model, interactionType, query)
        }
    }
}
