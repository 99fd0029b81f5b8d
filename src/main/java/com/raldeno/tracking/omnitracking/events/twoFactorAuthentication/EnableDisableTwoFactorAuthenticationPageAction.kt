/*
 * Records a page action for an interaction with the two-factor authentication module, carrying the
 * chosen value and the interaction type.
 */
package com.raldeno.tracking.omnitracking.events.twoFactorAuthentication

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

/**
 * tid defaults to INTERACT_WITH_TWO_FACTOR_AUTHENTICATION_MODULE. Gson writes value under the key
 * "val" and interactionType under its own name. uniqueViewId is a var, so it can be reassigned
 * after construction.
 */
data class EnableDisableTwoFactorAuthenticationPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.INTERACT_WITH_TWO_FACTOR_AUTHENTICATION_MODULE,
    override var uniqueViewId: String,
    @SerializedName("val")
    val value: String,
    @SerializedName("interactionType")
    val interactionType: String
) : PageAction()
