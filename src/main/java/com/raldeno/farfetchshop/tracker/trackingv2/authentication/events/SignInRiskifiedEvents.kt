/*
 * Reports a sign-in result by passing a fixed token endpoint address to the inherited dispatch.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.BaseRiskifiedEvents

object SignInRiskifiedEvents : BaseRiskifiedEvents() {
    fun dispatchSignInResultAction() {
        dispatch("https://api.shop.example/ext/auth/connect/token")
    }
}
