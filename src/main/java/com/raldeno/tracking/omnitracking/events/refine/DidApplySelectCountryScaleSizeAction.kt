/*
 * Models a PageAction for picking a country size scale within one category.
 */
package com.raldeno.tracking.omnitracking.events.refine

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

class DidApplySelectCountryScaleSizeAction(
    override var uniqueViewId: String,
    val categoryName: String,
    val categoryId: Int,
    @SerializedName("val")
    val scaleId: Int,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_SELECT_COUNTRY_SIZE_SCALE_REFINE
) : PageAction()
