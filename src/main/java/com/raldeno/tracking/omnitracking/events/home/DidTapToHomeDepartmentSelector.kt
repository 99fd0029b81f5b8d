/*
 * Page action for a home department selector tap, carrying the view id and optional department
 * text as "val".
 */
package com.raldeno.tracking.omnitracking.events.home

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

class DidTapToHomeDepartmentSelector(
    override var uniqueViewId: String,
    @SerializedName("val") val departmentInfo: String = ""
) : PageAction() {

    /**
     * Set in the class body, so every instance reports HOME_GENDER_SWITCH.
     */
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.HOME_GENDER_SWITCH
}
