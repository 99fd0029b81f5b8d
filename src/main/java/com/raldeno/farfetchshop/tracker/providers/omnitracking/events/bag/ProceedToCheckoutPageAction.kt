/*
 * Mutable page-action event for proceeding to checkout from the bag. The tid override fixes its
 * tracker id, and callers set the error fields after construction.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class ProceedToCheckoutPageAction : FFGenericPageAction() {
    override val tid: OTActionTrackers.PageActionTrackerIds =
        OTActionTrackers.PageActionTrackerIds.BAG_PROCEED_TO_CHECKOUT_ACTION
    var errorMessage: String? = null
    var hasError: Boolean = false
}
