/*
 * Declares tracking for the standard sign-in screen, following the China sign-in interface but
 * adding email and password validation flags on submit and a Facebook action. All actions take
 * viewId and an actionTime that defaults on each call.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.SignInTrackingModel
import com.raldeno.utils.DateUtils

interface SignInTrackingEvents {
    fun dispatchSignInEvent(model: SignInTrackingModel)
    fun dispatchSignInSubmitAction(type: String, result: Boolean, emailValidation: Boolean, passwordValidation: Boolean, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    /**
     * errorMessage must be a string even when status is true.
     */
    fun dispatchSignInResultAction(type: String, status: Boolean, viewId: String, errorMessage: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchSignInFacebookAction(result: Boolean, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    /**
     * Unlike the email and password actions, errorMessage is non-null here, so callers with no
     * error must still pass a string.
     */
    fun dispatchInsertMobileNumberAction(mobileNumber: String, hasError: Boolean, errorMessage: String, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchInsertEmailAction(email: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchInsertPasswordAction(password: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchForgotPasswordAction(viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchCreateAccountAction(viewId: String, actionTime: Long = DateUtils.getUTCNow())
}
