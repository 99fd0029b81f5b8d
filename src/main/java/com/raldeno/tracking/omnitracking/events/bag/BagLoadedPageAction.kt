/*
 * Page action event for loading the bag, with an error flag and message, action area, module state
 * and an optional value.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.google.gson.annotations.SerializedName

/**
 * Every field except uniqueViewId has a default, so a plain success event needs only the view id.
 */
class BagLoadedPageAction(
    override var uniqueViewId: String,
    var hasError: Boolean = false,
    var errorMessage: String? = null,
    var actionArea: String? = null,
    var moduleState: OTExtendedContract.ModuleState? = null,
    @SerializedName("val")
    val value: String? = null
) : PageAction() {
    /**
     * The tracker id is fixed to LOAD_BAG in the body instead of the constructor, so callers
     * cannot replace it.
     */
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.LOAD_BAG
}
