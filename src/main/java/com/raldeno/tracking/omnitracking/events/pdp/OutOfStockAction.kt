package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker
import com.google.gson.annotations.SerializedName

/**
 * tid comes first and has a default, so uniqueViewId and value need named arguments unless tid is
 * also given. This is not a data class, so equality is by identity.
 */
class OutOfStockAction
    (
    override val tid: OTActionInterface = PageActionTracker.PDP_OUT_OF_STOCK,

    /**
     * Custom set uniqueViewId, leave empty if the page using this action doesn't have a uniqueViewId generated.
     */
    override var uniqueViewId: String,

    /**
     * Value of the action, serialized as "val".
     */
    @SerializedName("val")
    val value: String?
) : PageAction()
