/*
 * Models a PageAction event defaulting to the DID_TAP_PUSH_TOGGLE tracker, with a nullable Boolean
 * interaction type.
 */
package com.raldeno.tracking.omnitracking.events.subscription.banner

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * uniqueViewId is a var, so it can be reassigned after construction.
 */
data class TapPushTogglePageAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_PUSH_TOGGLE,
    val interactionType: Boolean?,
    val actionArea: String? = null
) : PageAction()
