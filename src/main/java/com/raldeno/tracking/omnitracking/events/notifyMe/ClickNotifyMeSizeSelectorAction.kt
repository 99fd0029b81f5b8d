package com.raldeno.tracking.omnitracking.events.notifyMe

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Tap on the size selector scenario
 */
data class ClickNotifyMeSizeSelectorAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_NOTIFY_ME_SIZE_SELECTOR,
    val actionArea: String = "dropdown",

    /**
     * set to true when this action results in display of size selection
     * error message on the UI
     */
    val hasError: Boolean = false
) : PageAction()
