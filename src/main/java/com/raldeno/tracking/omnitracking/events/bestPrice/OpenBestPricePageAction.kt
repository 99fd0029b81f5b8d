/*
 * Page-action event for opening the best-price bottom sheet, carrying the view id, tag list and
 * action area.
 */
package com.raldeno.tracking.omnitracking.events.bestPrice

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class OpenBestPricePageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.OPEN_BEST_PRICE_BOTTOM_SHEET,
    override var uniqueViewId: String,
    val tagList: String,
    val actionArea: String
) : PageAction()
