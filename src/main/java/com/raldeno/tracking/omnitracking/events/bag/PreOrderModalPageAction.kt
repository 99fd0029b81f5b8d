/*
 * Models closing the pre-order modal as a PageAction. It carries only the view id and a required,
 * non-null actionArea.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface

class PreOrderModalPageAction(
    override val tid: OTActionInterface = OTActionTrackers.PageActionTracker.DID_CLOSE_PRE_ORDER_FAQ,
    override var uniqueViewId: String,
    val actionArea: String
) : PageAction()
