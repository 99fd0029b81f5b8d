/*
 * Holds the mutable tracking state for one explore navigation page view. It extends TrackingModel
 * with module, search and exit-interaction fields that the dispatcher fills and ExploreOmniEvents
 * reads.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.explore

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * forceExitInteraction defaults to empty, not null, because the page-view event treats empty as
 * unset and then falls back to exitInteraction and then navigateAway.
 */
class ExploreNavTrackingModel(
    var moduleType: String? = null,
    var tappedTerm: String? = null,
    var isExclusive: Boolean = false,
    var forceExitInteraction: String = "",
    var value: String? = null,
    var searchType: OTExtendedContract.SearchType? = null,
    var suggestionType: OTExtendedContract.SuggestionType? = null,
    var searchQuery: String? = null,
    var searchSuggestion: String? = null,
    var submittedQuery: String? = null,
    var searchMode: OTExtendedContract.SearchMode? = null,
    var searchAssistant: OTExtendedContract.SearchAssistant? = null
) : TrackingModel() {

    /**
     * Labels written into forceExitInteraction and sent as the exit interaction; the tab labels
     * are picked from bottom-bar tag names.
     */
    companion object {
        const val EXIT_INTERACTION_BACK_ACTION = "Go back action"
        const val EXIT_INTERACTION_BRANDS = "Brands"
        const val EXIT_INTERACTION_CATEGORIES = "Categories"
        const val EXIT_INTERACTION_EXCLUSIVE_DESIGNER = "Exclusives"
        const val EXIT_INTERACTION_SEARCH_BOX = "Search Box"
        const val EXIT_INTERACTION_BAG_ACTION = "Bag icon"
        const val EXIT_INTERACTION_TAB_HOME = "Home Tab"
        const val EXIT_INTERACTION_TAB_WISHLIST = "Wishlist Tab"
        const val EXIT_INTERACTION_TAB_EXPLORE = "Search Tab"
        const val EXIT_INTERACTION_TAB_ME = "Me Tab"
    }
}
