/*
 * Event for a tap on the unavailable-items banner. Both extra fields are optional, and hasError
 * defaults to false but still accepts null.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class UnavailableItemsModuleClickPageAction(
    override var uniqueViewId: String,
    val viewCurrency: String? = null,
    val hasError: Boolean? = false,
) : PageAction() {
    /**
     * Set in the body rather than the constructor, so every instance reports this banner-tap
     * tracker.
     */
    override val tid: OTActionInterface =
        PageActionTracker.DID_TAP_UNAVAILABLE_ITEMS_BANNER
}
