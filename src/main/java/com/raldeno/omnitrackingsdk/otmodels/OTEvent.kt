package com.raldeno.omnitrackingsdk.otmodels

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.UUID

abstract class OTEvent : Serializable {
    abstract val event: OTFieldContract.EventType
    /**
     * Timestamp and uuid are fixed when the event object is built, not when it is sent.
     */
    val clientTimestamp: Date = Calendar.getInstance().time
    val uuid: String = UUID.randomUUID().toString()
}
