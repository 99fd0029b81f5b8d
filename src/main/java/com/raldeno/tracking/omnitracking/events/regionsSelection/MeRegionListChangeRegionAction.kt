/*
 * Page action for confirming a region change, with tid defaulting to DID_CONFIRM_CHANGE_REGION.
 */
package com.raldeno.tracking.omnitracking.events.regionsSelection

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

class MeRegionListChangeRegionAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_CONFIRM_CHANGE_REGION,
    @SerializedName("val") val selectedRegion: String? = null
) : PageAction()
