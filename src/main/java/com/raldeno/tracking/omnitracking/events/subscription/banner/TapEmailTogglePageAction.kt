/*
 * Models a PageAction event for DID_TAP_EMAIL_TOGGLE with a Boolean interaction type and an
 * optional action area.
 */
package com.raldeno.tracking.omnitracking.events.subscription.banner

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * interactionType accepts null, and actionArea defaults to null when omitted.
 */
data class TapEmailTogglePageAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_EMAIL_TOGGLE,
    val interactionType: Boolean?,
    val actionArea: String? = null
) : PageAction()
