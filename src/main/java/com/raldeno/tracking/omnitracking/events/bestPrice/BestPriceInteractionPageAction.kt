/*
 * Page-action event for interacting with the best-price bottom sheet, adding tag list, action area
 * and interaction type strings to PageAction.
 */
package com.raldeno.tracking.omnitracking.events.bestPrice

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class BestPriceInteractionPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.INTERACT_BEST_PRICE_BOTTOM_SHEET,
    override var uniqueViewId: String,
    val tagList: String,
    val actionArea: String,
    val interactionType: String
) : PageAction()
