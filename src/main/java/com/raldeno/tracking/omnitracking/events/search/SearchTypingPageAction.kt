/*
 * Tracks typing in the search box: it carries the view id, the kind of keystroke and an optional
 * query, and is sent under one tracker.
 */
package com.raldeno.tracking.omnitracking.events.search

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

data class SearchTypingPageAction(
    override var uniqueViewId: String,
    val interactionType: InteractionType,
    val searchQuery: String? = null
) : PageAction() {

    override val tid: OTActionTrackers.OTActionInterface =
        OTActionTrackers.PageActionTracker.DID_START_TYPING_IN_SEARCH_BOX

    /**
     * Gson writes each constant as its SerializedName string, so BACKSPACE_ALL goes out as
     * "Backspace All", and renaming a constant leaves that value unchanged.
     */
    enum class InteractionType {
        @SerializedName("Keys")
        KEYS,

        @SerializedName("Backspace")
        BACKSPACE,

        @SerializedName("Backspace All")
        BACKSPACE_ALL,

        @SerializedName("Clear")
        CLEAR
    }
}
