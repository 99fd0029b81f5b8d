/*
 * Sends two Localytics events, the full search event and "No Search Results", each as a string map
 * that is then passed through the model-based helpers merge or addMandatoryActions.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.search

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents

object SearchLocalyticsEvents : BaseLocalyticsEvents() {

    @JvmStatic
    fun dispatchEvent(model: SearchTrackingModel) {
        // Nullable text fields pass through orNA, so a missing query is
        // sent as the placeholder.
        val hashMap = mutableMapOf<String, String>().apply {
            // The boolean flags use toString instead of orNA, so a null flag is sent as "null"
            // rather than as the placeholder.
            put("startedTyping", model.startedTyping.toString())
            put("keyword", model.searchQuery.orNA())
            put("searchType", model.searchType.orNA())
            put("tappedSuggestion", model.tappedSuggestion.toString())
            put("suggestedTermTapped", model.searchSuggestion.orNA())
            put("gender", model.gender.orNA())
        }.merge(model)

        dispatch("Search", hashMap)
    }

    /**
     * Takes a nullable model; when it is null the keyword is still built through orNA, and
     * addMandatoryActions receives the null model.
     */
    @JvmStatic
    fun dispatchSearchNoResults(model: SearchTrackingModel?) {
        val hashMap = mutableMapOf<String, String>(
            "keyword" to model?.searchQuery.orNA()
        ).addMandatoryActions(model).map

        dispatch("No Search Results", hashMap)
    }
}
