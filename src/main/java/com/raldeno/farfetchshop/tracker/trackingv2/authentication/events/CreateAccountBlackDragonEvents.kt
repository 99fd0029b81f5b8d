/*
 * Sends the create-account page view through the BlackDragon base. The tags carry the
 * authentication type, the fingerprint value and the login type, plus the model's merged fields. A
 * PvInterfaceParam fixes the page id "sign_in" and the page name "Create account".
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.BaseBlackDragonEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.CreateAccountTrackingModel
import com.weltetia.jdma.minterface.PvInterfaceParam

import kotlin.jvm.JvmStatic

object CreateAccountBlackDragonEvents : BaseBlackDragonEvents() {

    @JvmStatic
    fun dispatchCreateAccountEvent(model: CreateAccountTrackingModel) {
        val tags = mutableMapOf<String, String>()
        tags.put("authenticationType", model.authenticationType.orNA())
        tags.put("authenticationFingerprint", model.authenticationFingerprint.toString())
        tags.put("loginType", model.loginType.orNA())
        val pvParam = PvInterfaceParam()
        pvParam.page_id = "sign_in"
        pvParam.page_name = "Create account"
        dispatch(pvParam, tags.merge(model))
    }
}
