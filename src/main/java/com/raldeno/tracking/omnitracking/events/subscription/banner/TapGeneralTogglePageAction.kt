/*
 * Has the same shape as the email and push toggle events, but its tracker defaults to
 * DID_TAP_GENERAL_TOGGLE.
 */
package com.raldeno.tracking.omnitracking.events.subscription.banner

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Callers may leave actionArea out, and interactionType accepts null.
 */
data class TapGeneralTogglePageAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_GENERAL_TOGGLE,
    val interactionType: Boolean?,
    val actionArea: String? = null
) : PageAction()
