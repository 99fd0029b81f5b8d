/*
 * A search-screen page-view event for the omnitracking SDK. Its search fields start null and are
 * set by the caller. The view type is fixed to SEARCH, and pageType reports a generic page view.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.search

import com.raldeno.omnitrackingsdk.otmodels.events.OTPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues
import java.util.Calendar
import java.util.Date

class SearchPageView(override val uniqueViewId: String): OTPageView() {

    var searchType: String? = null
    var searchQuery: String? = null
    var searchSuggestion: String? = null
    var searchResultsType: String? = null
    var suggestionType: String? = null
    var startedTyping: Boolean? = null
    /**
     * The timestamp is taken once, when the object is built, not when the event is sent; reassign
     * it to record a different moment.
     */
    override var clientTimestamp: Date = Calendar.getInstance().time

    override val viewType: OTFieldValues.ViewType = OTFieldValues.ViewType.SEARCH
    override var viewSubType: OTFieldValues.ViewSubType? = null
    override var navigatedFrom: String? = null
    override var exitInteraction: String? = null
    override fun pageType(): OTFieldValues.ViewEventName = OTFieldValues.ViewEventName.GenericPageView()
    var viewGender: OTFieldValues.ViewGender? = null
}
