/*
 * Abstract Serializable base for tracked events, in which subclasses supply the event type and
 * eventName falls back to that type's value.
 */
package com.raldeno.omnitrackingsdk.otmodels

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.UUID

abstract class OTEvent : Serializable {
    abstract val event: OTFieldContract.EventType

    /** Name the event is sent under. */
    open fun eventName(): String = event.value

    /**
     * Both fields are set once at construction, so each instance keeps its own creation time and
     * random UUID.
     */
    open val clientTimestamp: Date = Calendar.getInstance().time
    val uuid: String = UUID.randomUUID().toString()
}
