/*
 * Event for a tap on see alternatives, holding the tapped product id, an error flag and the action
 * area.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

/**
 * tid is a constructor parameter with a default, so a caller may pass a different tracker instead
 * of the tap-see-alternatives one.
 */
class TapSeeAlternativesPageAction(
    override val tid: OTActionInterface = PageActionTracker.DID_TAP_SEE_ALTERNATIVES,
    override var uniqueViewId: String,
    val productId : Int,
    val hasError : Boolean,
    val actionArea : String,
) : PageAction()
