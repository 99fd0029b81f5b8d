/*
 * Declares tracking for the China password-and-name sign-up step: one screen event built from a
 * model, then submit-password, last-step and result actions, each keyed by viewId.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaCreateAccountPasswordNameTrackingModel
import com.raldeno.utils.DateUtils

interface ChinaCreateAccountPasswordNameTrackingEvents {
    fun dispatchChinaCreateAccountPasswordNameEvent(model: ChinaCreateAccountPasswordNameTrackingModel)
    /**
     * Each action's actionTime default calls DateUtils.getUTCNow() anew on every call that omits
     * it; implementations inherit this default and cannot declare their own.
     */
    fun dispatchChinaSubmitPasswordAction(type: String, passwordValidation: Boolean, eyeStatusWhenSubmit: String, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchChinaSubmitLastStepAction(type: String, nameValidation: Boolean, result: Boolean, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchChinaCreateAccountResultAction(type: String, status: Boolean, viewId: String, actionTime: Long = DateUtils.getUTCNow())
}
