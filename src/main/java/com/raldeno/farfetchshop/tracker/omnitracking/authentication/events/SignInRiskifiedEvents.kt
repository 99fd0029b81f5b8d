/*
 * Passes the same fixed token-endpoint URL to the BaseRiskifiedEvents dispatch on every call; no
 * status is taken, so nothing gates it.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.events

import com.raldeno.farfetchshop.tracker.omnitracking.BaseRiskifiedEvents

object SignInRiskifiedEvents : BaseRiskifiedEvents() {

    fun dispatchSignInResultAction() {
        dispatch("https://api.shop.example/ext/auth/connect/token")
    }
}
