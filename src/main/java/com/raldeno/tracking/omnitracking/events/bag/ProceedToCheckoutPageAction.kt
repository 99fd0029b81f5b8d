/*
 * Models the proceed-to-checkout action as a PageAction, built from the view id alone.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface

class ProceedToCheckoutPageAction(
    override var uniqueViewId: String
) : PageAction() {
    /**
     * These error fields are mutable and start with no error, so a caller can set them after
     * construction.
     */
    var errorMessage: String? = null
    var hasError = false
    override val tid: OTActionInterface = OTActionTrackers.PageActionTracker.PROCEED_TO_CHECKOUT
}
