package com.raldeno.tracking.omnitracking.events.notifyMe

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Tap on the size scenario
 */
data class SelectSizeNotifyMeAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SELECT_NEW_SIZE_IN_NOTIFY_ME,

    /**
     * Optional id that represents the size selected
     */
    val itemSize: String?,

    /**
     * set to true when this action results in display of size selection
     * error message on the UI
     */
    val hasError: Boolean = false
) : PageAction()
