/*
 * Base page view that takes its view id in the constructor, reports the generic page-view type,
 * takes its timestamp at construction and leaves the exit and navigation fields empty.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events

import com.raldeno.omnitrackingsdk.otmodels.events.OTPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues
import java.util.Calendar
import java.util.Date

abstract class FFGenericPageView(override val uniqueViewId: String): OTPageView() {

    override fun pageType(): OTFieldValues.ViewEventName {
        return OTFieldValues.ViewEventName.GenericPageView()
    }

    override var clientTimestamp: Date = Calendar.getInstance().time
    override var exitInteraction:String? = null
    override var navigatedFrom:String? = null
}
