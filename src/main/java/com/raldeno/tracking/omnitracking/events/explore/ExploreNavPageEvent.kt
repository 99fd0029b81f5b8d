/*
 * Generic page view event for the default shop menu view that can also carry search context. The
 * page fields are fixed at construction, while the search fields are mutable and start null, so
 * the event can be created first and filled in later.
 */
package com.raldeno.tracking.omnitracking.events.explore

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Each search field may stay null, and this class requires none of them to be set together.
 */
class ExploreNavPageEvent(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.ShopMenu(OTFieldContract.ViewSubType.ShopMenuSubType.Default),

    var searchType: OTExtendedContract.SearchType? = null,
    var suggestionType: OTExtendedContract.SuggestionType? = null,
    var submittedQuery: String? = null,
    var searchSuggestion: String? = null,
    var searchQuery: String? = null,
    var searchMode: OTExtendedContract.SearchMode? = null,
    var searchAssistant: OTExtendedContract.SearchAssistant? = null,
) : GenericPageView()
