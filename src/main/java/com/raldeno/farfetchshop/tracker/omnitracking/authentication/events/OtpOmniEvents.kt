/*
 * Builds OTP interaction actions for the two-factor modal and sends them through the inherited
 * dispatch. Both methods use the same action area string and differ only in interaction type.
 * Verify carries the error state and message supplied by the caller, while a new-code request is
 * always reported with hasError false and no message.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.events

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.oneTimePassword.DidInteractWithOtpAction

object OtpOmniEvents : BaseOmniEvents() {

    fun dispatchOtp2FAVerifyAction(uniqueViewId: String, hasError: Boolean, errorMessage: String?) {
        dispatch(
            DidInteractWithOtpAction(
                uniqueViewId = uniqueViewId,
                actionArea = "2FAModal_OTP",
                interactionType = "verify",
                errorMessage = errorMessage,
                hasError = hasError
            )
        )
    }

    fun dispatchSendNewCodeAction(uniqueViewId: String) {
        dispatch(
            DidInteractWithOtpAction(
                uniqueViewId = uniqueViewId,
                actionArea = "2FAModal_OTP",
                interactionType = "newCode",
                hasError = false
            )
        )
    }
}
