/*
 * Holds one ExploreSearchTrackingModel for the explore search screen. Setters fill it as the user
 * types, taps suggestions and changes filters, and the model is then passed to
 * ExploreSearchOmniEvents or SearchAppsFlyerEvents for sending. createModel installs a fresh
 * model. updateModel, after the base update, clears the per-search suggestion and type fields so
 * they don't carry into the next view event. Every setter and dispatch goes through model?, so
 * these calls do nothing until a model exists.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search

import com.raldeno.farfetchshop.utils.GenderUtils
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import com.raldeno.tracking.omnitracking.events.search.NoSearchResultAction
import com.raldeno.tracking.omnitracking.events.search.SearchTypingPageAction

class ExploreSearchTrackingDispatcher :
    BaseTrackingDispatcher<ExploreSearchTrackingModel>() {

    override fun createModel() {
        model = ExploreSearchTrackingModel()
    }

    /**
     * Clears the suggestion, results type, suggestion type, search type and tapped flag. Query,
     * department, genders, mode and startedTyping keep their values.
     */
    override fun updateModel() {
        super.updateModel()
        model?.run {
            searchSuggestion = null
            searchResultsType = null
            suggestionType = null
            searchType = null
            tappedSuggestion = false
        }
    }

    /**
     * Any other id, for example 2, maps to null and clears a previously set viewGender.
     */
    fun setQueryGender(gender: Int) {
        // Gender ids: 0 women, 1 men, 3 kids
        val viewGender = when (gender) {
            1 -> OTExtendedContract.ViewGender.Men
            0 -> OTExtendedContract.ViewGender.Women
            3 -> OTExtendedContract.ViewGender.Kids
            else -> null
        }
        model?.let {
            it.viewGender = viewGender
        }
    }

    fun setSearchQuery(keyword: String?) {
        model?.let {
            it.searchQuery = keyword
        }
    }

    fun setSearchMode(searchMode: OTExtendedContract.SearchMode?) {
        model?.let {
            it.searchMode = searchMode
        }
    }

    fun setSearchType(searchType: OTExtendedContract.SearchType?) {
        model?.let {
            it.searchType = searchType
        }
    }

    /**
     * Unlike setQueryGender, an id that GenderUtils can't map leaves the stored gender unchanged
     * instead of clearing it.
     */
    fun setUserGender(gender: Int) {
        GenderUtils.getGenderFromId(gender)?.also {
            model?.gender = it
        }
    }

    /**
     * Stores the suggestion and its type and marks tappedSuggestion true. updateModel resets all
     * three.
     */
    fun setSearchSuggestion(
        suggestion: String?,
        suggestionType: OTExtendedContract.SuggestionType?
    ) {
        model?.let {
            it.searchSuggestion = suggestion
        }
        model?.let {
            it.suggestionType = suggestionType
        }
        model?.let {
            it.tappedSuggestion = true
        }
    }

    fun setSearchResultsType(type: String?) {
        model?.let {
            it.searchResultsType = type
        }
    }

    fun setSearchAssistant(searchAssistant: OTExtendedContract.SearchAssistant?) {
        model?.let {
            it.searchAssistant = searchAssistant
        }
    }

    fun setSubmittedQuery(submittedQuery: String?) {
        model?.let {
            it.submittedQuery = submittedQuery
        }
    }

    fun setNavigatedFrom(navigatedFrom: String) {
        model?.let {
            it.navigatedFrom = navigatedFrom
        }
    }

    fun setSearchExitInteraction(exitInteraction: String?) {
        model?.let {
            it.exitInteraction = exitInteraction
        }
    }

    fun setQueryDepartment(department: String?) {
        model?.let {
            it.department = department
        }
    }

    fun getSearchExitInteraction(): String? {
        return model?.exitInteraction
    }

    /**
     * A KEYS interaction sets startedTyping, and the updateModel override here never clears it.
     * The typing action is sent right away, whatever the interaction type.
     */
    fun setTypingActions(
        interactionType: SearchTypingPageAction.InteractionType,
        query: String? = null
    ) {
        model?.let {
            if (interactionType == SearchTypingPageAction.InteractionType.KEYS) {
                it.startedTyping = true
            }
            ExploreSearchOmniEvents.dispatchSearchTypingAction(it, interactionType, query)
        }
    }

    /**
     * This method takes searchQuery before department, the reverse of
     * ExploreSearchOmniEvents.dispatchNoResultsAction. The call below reorders the arguments to
     * match.
     */
    fun dispatchNoResultsAction(
        searchQuery: String,
        department: String,
        noResultsType: NoSearchResultAction.NoResultValue
    ) {
        model?.run {
            ExploreSearchOmniEvents.dispatchNoResultsAction(this, department, searchQuery, noResultsType)
        }
    }

    /**
     * Sends the full view event with whatever the setters have gathered so far.
     */
    override fun dispatchEvent() {
        model?.run { ExploreSearchOmniEvents.dispatchEvent(this) }
    }

    fun dispatchChangeDepartment(department: String, searchQuery: String) {
        model?.run {
            ExploreSearchOmniEvents.dispatchChangeDepartment(
                this,
                department,
                searchQuery
            )
        }
    }

    /**
     * Sends the current model through SearchAppsFlyerEvents instead of omnitracking.
     */
    fun dispatchSearchMadeEvent() {
        model?.run { SearchAppsFlyerEvents.dispatchEvent(this) }
    }
}
