/*
 * Page action with no payload beyond uniqueViewId, tied to the order tracker being shown.
 */
package com.raldeno.tracking.omnitracking.events.orders

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * tid defaults to DID_SHOW_ORDER_TRACKER.
 */
class OnOrderUpdatesLoadAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SHOW_ORDER_TRACKER
) : PageAction()
