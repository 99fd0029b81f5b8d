/*
 * Page action whose tracker defaults to DID_ASK_BACK_IN_STOCK_NOTIFICATION and whose action area
 * defaults to dropdown.
 */
package com.raldeno.tracking.omnitracking.events.notifyMe

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

/**
 * Same fields as the email toggle action, except hasError defaults to false; Gson serializes value
 * under the key val.
 */
data class ClickNotifyMePushNotificationToggleAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_ASK_BACK_IN_STOCK_NOTIFICATION,
    @SerializedName("val") val value: String?,
    val interactionType: Boolean? = null,
    val actionArea: String = "dropdown",
    val hasError: Boolean = false
) : PageAction()
