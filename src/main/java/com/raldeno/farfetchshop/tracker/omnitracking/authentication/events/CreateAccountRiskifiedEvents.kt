/*
 * Passes one fixed token-endpoint URL to the BaseRiskifiedEvents dispatch on every call; it takes
 * no status, so each call sends it.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.events

import com.raldeno.farfetchshop.tracker.omnitracking.BaseRiskifiedEvents

object CreateAccountRiskifiedEvents : BaseRiskifiedEvents() {

    @JvmStatic
    fun dispatchCreateAccountResultAction() {
        dispatch("https://api.shop.example/ext/auth/connect/token")
    }
}
