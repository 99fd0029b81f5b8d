/*
 * Event for the unavailable-items banner loading, with an optional currency and a nullable error
 * flag that defaults to false.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class UnavailableItemsModuleLoadPageAction(
    override var uniqueViewId: String,
    val viewCurrency: String? = null,
    val hasError: Boolean? = false,
) : PageAction() {
    /**
     * Fixed in the body, so each instance reports the load tracker whatever the caller passes.
     */
    override val tid: OTActionInterface =
        PageActionTracker.DID_LOAD_UNAVAILABLE_ITEMS_BANNER
}
