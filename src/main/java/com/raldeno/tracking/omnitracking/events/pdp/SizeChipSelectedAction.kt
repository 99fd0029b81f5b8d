/*
 * Models a tap on a size chip on the product page as a page action, with a view id, a default
 * tracker id and an optional size.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

data class SizeChipSelectedAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_ON_SIZE_AND_FIT_SIZE_CHIP,

    @SerializedName("itemSize")
    var itemSize: String? = null
) : PageAction()
