/*
 * Page action for dismissing a region change, with tid defaulting to DID_CANCEL_CHANGE_REGION
 * while area, interaction type and region are required.
 */
package com.raldeno.tracking.omnitracking.events.regionsSelection

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

class MeRegionListDismissChangeRegionAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_CANCEL_CHANGE_REGION,
    val actionArea: String,
    val interactionType: String,
    @SerializedName("val") val selectedRegion: String
) : PageAction()
