/*
 * Page action for a delete-account call-to-action tap, carrying the view id and CTA label.
 */
package com.raldeno.tracking.omnitracking.events.home

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

data class DidTapDeleteAccountCTAPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_DELETE_ACCOUNT_CTA,
    override var uniqueViewId: String,
    @SerializedName("val") val cta: String
) : PageAction()
