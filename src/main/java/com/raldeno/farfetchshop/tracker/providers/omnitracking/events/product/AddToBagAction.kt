/*
 * Add-to-bag page action event that fixes tid to the add-to-bag tracker id and carries optional
 * error fields that start null.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTrackerIds

class AddToBagAction: FFGenericPageAction() {
    var hasError: Boolean? = null
    var errorMessage: String? = null

    override val tid: PageActionTrackerIds =
        PageActionTrackerIds.ADD_TO_BAG_ACTION
}
