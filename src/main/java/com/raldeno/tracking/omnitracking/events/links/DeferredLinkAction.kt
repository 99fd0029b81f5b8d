/*
 * Records the opening of a deferred link as a delayed page action, using the OPEN_DEFERRED_LINK
 * tracker by default.
 */
package com.raldeno.tracking.omnitracking.events.links

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.tracking.omnitracking.events.DelayedPageAction
import com.google.gson.annotations.SerializedName

data class DeferredLinkAction @JvmOverloads constructor(
    @SerializedName("val")
    val value: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.OPEN_DEFERRED_LINK
) : DelayedPageAction()
