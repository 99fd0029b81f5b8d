/*
 * Builds a sign-in page-view record from a SignInTrackingModel and hands it to the inherited
 * dispatch under fixed sign_in page identifiers.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.BaseBlackDragonEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.SignInTrackingModel
import com.weltetia.jdma.minterface.PvInterfaceParam

object SignInBlackDragonEvents : BaseBlackDragonEvents() {
    @JvmStatic
    fun dispatchSignInEvent(model: SignInTrackingModel) {
        // The fingerprint goes through a string template so the map holds only strings; a null
        // value would become the text null.
        val data = mutableMapOf(
            "authenticationType" to model.authenticationType.orNA(),
            "authenticationFingerprint" to "${model.authenticationFingerprint}",
            "loginType" to model.loginType.orNA()
        )
        // Runs on the map after the three base keys are in it.
        data.merge(model)
        val param = PvInterfaceParam()
        param.page_id = "sign_in"
        param.page_name = "Sign In"
        dispatch(param, data)
    }
}
