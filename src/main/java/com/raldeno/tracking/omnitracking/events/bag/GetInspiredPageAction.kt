/*
 * Page action event with a fixed tracker id and only a view id as input.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class GetInspiredPageAction(
    override var uniqueViewId: String,
) : PageAction() {
    /**
     * DID_TAP_GET_INSPIRED is set in the body, so callers cannot override it.
     */
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_GET_INSPIRED
}
