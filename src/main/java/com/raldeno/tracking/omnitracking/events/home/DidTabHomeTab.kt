/*
 * Page action recording a home tab tap, with the view id and optional department text.
 */
package com.raldeno.tracking.omnitracking.events.home

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

class DidTabHomeTab(
    override var uniqueViewId: String,
    @SerializedName("val") val departmentInfo: String = ""
) : PageAction() {
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_HOME_TAB
}
