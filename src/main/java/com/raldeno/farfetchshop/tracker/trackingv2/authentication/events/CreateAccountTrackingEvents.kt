/*
 * Declares tracking for the standard create-account screen: a screen event built from a model, a
 * submit action that records each field's validity and the password eye state, the result, a
 * sign-in click and a Facebook attempt.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.CreateAccountTrackingModel
import com.raldeno.utils.DateUtils

interface CreateAccountTrackingEvents {
    fun dispatchCreateAccountEvent(model: CreateAccountTrackingModel)
    /**
     * The argument order differs from the China variants: result comes before type here.
     */
    fun dispatchCreateAccountSubmitAction(result: Boolean, type: String, eyeStatus: Boolean, validEmail: Boolean, validPassword: Boolean, validName: Boolean, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchCreateAccountResultAction(type: String, status: Boolean, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchCreateAccountSignInClickedAction(viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchCreateAccountFacebookSignInAction(result: Boolean, viewId: String, actionTime: Long = DateUtils.getUTCNow())
}
