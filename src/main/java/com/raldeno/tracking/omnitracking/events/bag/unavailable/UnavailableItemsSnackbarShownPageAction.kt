/*
 * Event for the unavailable-items snackbar being shown. It has a nullable error flag that defaults
 * to false and an optional currency.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class UnavailableItemsSnackbarShownPageAction(
    override var uniqueViewId: String,
    val hasError: Boolean? = false,
    val viewCurrency: String? = null,
) : PageAction() {
    /**
     * Reports the unavailable-items-changed tracker constant, and this is fixed for every
     * instance.
     */
    override val tid: OTActionInterface =
        PageActionTracker.DID_HAVE_UNAVAILABLE_ITEMS_CHANGED
}
