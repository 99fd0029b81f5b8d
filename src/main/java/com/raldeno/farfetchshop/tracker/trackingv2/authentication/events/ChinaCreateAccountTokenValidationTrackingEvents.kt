/*
 * Declares tracking for the China SMS token check during sign-up: a screen event built from a
 * model, an action for the verification result, and an action for resending.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaCreateAccountTokenValidationTrackingModel
import com.raldeno.utils.DateUtils

interface ChinaCreateAccountTokenValidationTrackingEvents {
    fun dispatchChinaCreateAccountTokenValidationTrackingEvent(model: ChinaCreateAccountTokenValidationTrackingModel)
    fun dispatchChinaSmsVerificationAction(type: String, result: Boolean, resendState: String, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    /**
     * Resend reports only viewId and time; resendState is sent with the verification action
     * instead.
     */
    fun dispatchChinaResendSms(viewId: String, actionTime: Long = DateUtils.getUTCNow())
}
