/*
 * Passes OTP two-factor actions, sending a new code and verifying, straight to OtpOmniEvents using
 * the view id the caller supplies rather than one from the base dispatcher. Its model is an empty
 * anonymous TrackingModel and dispatchEvent sends nothing.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.dispatchers

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.events.OtpOmniEvents
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

@StabilityInferred(parameters = 0)
class OtpTrackingDispatcher: BaseTrackingDispatcher<TrackingModel>() {

    override fun createModel() {
        model = object : TrackingModel() {}
    }

    override fun dispatchEvent() {
        //not used
    }

    fun trackOtp2FASendNewCode(uniqueViewId: String) {
        OtpOmniEvents.dispatchSendNewCodeAction(uniqueViewId)
    }

    fun trackOtp2FAVerifyAction(uniqueViewId: String, hasError: Boolean, errorMessage: String) {
        OtpOmniEvents.dispatchOtp2FAVerifyAction(uniqueViewId, hasError, errorMessage)
    }

}
