/*
 * Records the seller details bottom sheet being shown, with the area that opened it, under the
 * DID_SHOW_CONTACT_US_MODULE tracker.
 */
package com.raldeno.tracking.omnitracking.events.sellerDetails

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class ShowSellerDetailsBottomSheetAction(
    override var uniqueViewId: String,
    val actionArea: String
) : PageAction() {
    override val tid: OTActionTrackers.OTActionInterface =
        OTActionTrackers.PageActionTracker.DID_SHOW_CONTACT_US_MODULE
}
