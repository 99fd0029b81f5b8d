/*
 * Page action event carrying a tailor size recommendation, with tid defaulting to
 * DID_TAILOR_SIZE_RECOMMENDATION.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

/**
 * Gson writes the value property under the JSON key "val" instead of its Kotlin name, and the
 * value may be null.
 */
class LoadTailorAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAILOR_SIZE_RECOMMENDATION,
    override var uniqueViewId: String,
    @SerializedName("val")
    val value: String?,
) : PageAction()
