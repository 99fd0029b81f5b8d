/*
 * Event for the unavailable-items banner coming into view. viewCurrency has no default, so callers
 * must pass it, even if only null.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class UnavailableItemsModuleInViewPageAction(
    override var uniqueViewId: String,
    val viewCurrency: String?,
    val hasError: Boolean? = false,
) : PageAction() {
    /**
     * This tracker id is fixed in the body and cannot be overridden through the constructor.
     */
    override val tid: OTActionInterface =
        PageActionTracker.DID_SHOW_UNAVAILABLE_ITEMS_BANNER
}
