/*
 * Declares tracking for the China sign-in screen: a screen event built from a model, submit and
 * result actions, one input action per field, and taps on forgot-password and create-account.
 * Every action takes viewId and an actionTime that defaults on each call.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaSignInTrackingModel
import com.raldeno.utils.DateUtils

interface ChinaSignInTrackingEvents {
    fun dispatchChinaSignInEvent(model: ChinaSignInTrackingModel)
    fun dispatchChinaSignInSubmitAction(type: String, result: Boolean, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    /**
     * errorMessage is non-null here, so even a successful result needs a string, unlike the
     * nullable field errors below.
     */
    fun dispatchChinaSignInResultAction(type: String, status: Boolean, viewId: String, errorMessage: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchChinaInsertMobileNumberAction(mobileNumber: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchChinaInsertEmailAction(email: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchChinaInsertPasswordAction(password: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchChinaForgotPasswordAction(viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchChinaCreateAccountAction(viewId: String, actionTime: Long = DateUtils.getUTCNow())
}
