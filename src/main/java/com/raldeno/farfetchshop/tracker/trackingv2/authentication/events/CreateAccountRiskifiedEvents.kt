/*
 * Logs a fixed token-endpoint URL string as a request to Riskified through the base class. No
 * caller data is sent.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.BaseRiskifiedEvents

import kotlin.jvm.JvmStatic

object CreateAccountRiskifiedEvents : BaseRiskifiedEvents() {

    @JvmStatic
    fun dispatchCreateAccountResultAction() {
        dispatch("https://api.store.example/ext/auth/connect/token")
    }
}
