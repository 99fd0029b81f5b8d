/*
 * Event for a tap on the unavailable-items snackbar. Here hasError comes before viewCurrency, the
 * reverse of the banner events, which matters for positional arguments.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class UnavailableItemsSnackbarClickPageAction(
    override var uniqueViewId: String,
    val hasError: Boolean? = false,
    val viewCurrency: String? = null,
) : PageAction() {
    /**
     * Fixed tracker id for the snackbar tap; the constructor offers no way to change it.
     */
    override val tid: OTActionInterface =
        PageActionTracker.DID_TAP_UNAVAILABLE_ITEMS_SNACKBAR
}
