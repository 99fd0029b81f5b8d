/*
 * Declares tracking for the China create-account screen: a screen event built from a model, plus
 * submit and login-button actions, both tagged with viewId and an actionTime that defaults on each
 * call.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaCreateAccountTrackingModel
import com.raldeno.utils.DateUtils

interface ChinaCreateAccountTrackingEvents {
    fun dispatchChinaCreateAccountEvent(model: ChinaCreateAccountTrackingModel)
    fun dispatchChinaCreateAccountSubmitAction(type: String, viewId: String, actionTime: Long = DateUtils.getUTCNow())
    fun dispatchChinaCreateAccountLoginButtonAction(viewId: String, actionTime: Long = DateUtils.getUTCNow())
}
