/*
 * Base page action that takes its timestamp when the object is built and leaves action area unset.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events

import com.raldeno.omnitrackingsdk.otmodels.events.OTPageAction
import java.util.Calendar
import java.util.Date

abstract class FFGenericPageAction: OTPageAction() {
    override var clientTimestamp: Date = Calendar.getInstance().time
    /**
     * Reading this before it is assigned throws.
     */
    override lateinit var uniqueViewId:String

    override var actionArea: String? = null
}
