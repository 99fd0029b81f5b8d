/*
 * A base for system-action tracking events. The event name and event type are both fixed to
 * SystemAction, and subclasses supply only the system-action tracker id.
 */
package com.raldeno.omnitrackingsdk.otmodels.events

import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

abstract class OTSystemAction : OTEvent() {

    override fun eventName(): String = "SystemAction"

    override val event: OTFieldContract.EventType
        get() = OTFieldContract.EventType.SystemAction

    abstract val tid: OTActionTrackers.SystemActionTrackerIds
}
