/*
 * Page-action event under DID_TAP_NON_RETURNABLE_TAG, carrying the tapped product's id and the
 * view id of the screen where the tap happened.
 */
package com.raldeno.tracking.omnitracking.events.me

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class DidTapNonReturnableTagAction(val productId: Int, override var uniqueViewId: String) : PageAction() {

    /**
     * Stays null unless a caller assigns it after construction.
     */
    var actionArea : String? = null
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_NON_RETURNABLE_TAG

}
