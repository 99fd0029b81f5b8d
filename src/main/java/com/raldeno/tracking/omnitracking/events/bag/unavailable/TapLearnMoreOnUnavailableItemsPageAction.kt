/*
 * Page-action event for tapping learn more on the unavailable-items header; same fields as the
 * back-button event, only the default tid differs.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class TapLearnMoreOnUnavailableItemsPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_LEARN_MORE_ON_UNAVAILABLE_ITEMS_HEADER,
    override var uniqueViewId: String,
    val hasError: Boolean,
    val actionArea: String
) : PageAction()
