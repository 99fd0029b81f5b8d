/*
 * Page-action event for tapping back on the unavailable-items screen, carrying only hasError and
 * actionArea beyond the overridden tid and uniqueViewId.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class TapBackButtonOnUnavailableItemsPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_BACK_BUTTON_ON_UNAVAILABLE_ITEMS_SCREEN,
    override var uniqueViewId: String,
    val hasError: Boolean,
    val actionArea: String
) : PageAction()
