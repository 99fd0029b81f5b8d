/*
 * Models a toggle of the measurement unit on the product page as a page action, with an optional
 * value.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

data class SizeUnitAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TOGGLE_MEASUREMENTS_UNIT,

    @SerializedName("val")
    var value: String? = null
) : PageAction()
