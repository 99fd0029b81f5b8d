/*
 * Gathers one search's state through the track* methods and sends it to Localytics and Omni in
 * dispatchEvent. It then immediately replaces the model, so the next search starts again from the
 * model defaults. The AppsFlyer search event is separate, sent only by dispatchSearchMadeEvent,
 * and the no-results event goes out at once through trackSearchNoResults.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.search

import androidx.lifecycle.Lifecycle

import com.raldeno.farfetchshop.utils.GenderUtils
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class SearchTrackingDispatcher(lifecycle: Lifecycle) :
    BaseTrackingDispatcher<SearchTrackingModel>(lifecycle) {

    override fun createModel() {
        model = SearchTrackingModel()
    }

    /**
     * Requires a model, because the `!!` throws if createModel has not run. The reset at the end
     * also clears flags such as tappedSuggestion and startedTyping.
     */
    override fun dispatchEvent() {
        SearchLocalyticsEvents.dispatchEvent(model!!)
        SearchOmniEvents.dispatchEvent(model!!)

        createModel()
    }

    fun dispatchSearchMadeEvent() {
        model?.apply {
            SearchAppsFlyerEvents.dispatchEvent(this)
        }
    }

    /**
     * A null type becomes "n/a", the same value as the model default.
     */
    fun trackSearchType(searchType: String?) {
        model?.apply {
            model?.searchType = searchType ?: "n/a"
        }
    }

    fun trackSearchQuery(keyword: String?) {
        model?.apply {
            model?.searchQuery = keyword
        }
    }

    /**
     * Marks the suggestion as tapped; the flag stays true until dispatchEvent resets the model.
     */
    fun trackSearchSuggestion(suggestion: String?, suggestionType: String?) {
        model?.apply {
            model?.searchSuggestion = suggestion
            model?.suggestionType = suggestionType
            model?.tappedSuggestion = true
        }
    }

    fun trackStartedTyping() {
        model?.apply {
            model?.startedTyping = true
        }
    }

    fun trackSearchResultsType(type: String?) {
        model?.apply {
            model?.searchResultsType = type
        }
    }

    /**
     * Any other id, for example 2, leaves viewGender null, while gender still takes GenderUtils'
     * value for that id.
     */
    fun trackQueryGender(gender: Int) {
        // Gender ids: 0 women, 1 men, 3 kids
        val genderOmni = when (gender) {
            0 -> OTFieldValues.ViewGender.WOMEN
            1 -> OTFieldValues.ViewGender.MEN
            3 -> OTFieldValues.ViewGender.KIDS
            else -> null
        }

        model?.apply {
            model?.gender = GenderUtils.getGenderFromId(gender)
            model?.viewGender = genderOmni
        }
    }

    /**
     * The keyword is stored only if a model exists, but the event is sent either way, with a null
     * model when there is none.
     */
    fun trackSearchNoResults(keyword: String) {
        model?.apply {
            model?.searchQuery = keyword
        }
        SearchLocalyticsEvents.dispatchSearchNoResults(model)
    }
}
