/*
 * Models a product-share page action as a data class on PageAction: a required view id, an
 * optional action area and a preset tracker id.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class DidShareProductAction(
    override var uniqueViewId: String,
    var actionArea: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SHARE_PRODUCT
) : PageAction()
