/*
 * Event for closing the unavailable-items snackbar, with the same optional fields, in the same
 * order, as the snackbar tap event.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class UnavailableItemsSnackbarDismissPageAction(
    override var uniqueViewId: String,
    val hasError: Boolean? = false,
    val viewCurrency: String? = null,
) : PageAction() {
    /**
     * Overridden at body level, so callers cannot swap in another tracker id.
     */
    override val tid: OTActionInterface =
        PageActionTracker.DID_CLOSE_UNAVAILABLE_ITEMS_SNACKBAR
}
