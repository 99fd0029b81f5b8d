/*
 * A base for page-action tracking events. The event name and event type are both fixed to
 * PageAction. Subclasses supply the unique view id, an optional action area and the page-action
 * tracker id.
 */
package com.raldeno.omnitrackingsdk.otmodels.events

import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

abstract class OTPageAction : OTEvent() {

    override fun eventName(): String = "PageAction"

    override val event: OTFieldContract.EventType
        get() = OTFieldContract.EventType.PageAction

    abstract var uniqueViewId: String

    abstract var actionArea: String?

    abstract val tid: OTActionTrackers.PageActionTrackerIds
}
