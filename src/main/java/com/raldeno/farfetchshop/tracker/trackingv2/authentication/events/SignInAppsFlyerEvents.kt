/*
 * Emits a login event through the inherited dispatch with the signed-in user's id and the caller's
 * view id.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.auth.FFAuthentication
import com.raldeno.farfetchshop.repository.user.UserRepository
import com.raldeno.farfetchshop.tracker.trackingv2.BaseAppsFlyerEvents

object SignInAppsFlyerEvents : BaseAppsFlyerEvents() {
    @JvmStatic
    fun dispatchSignInResultAction(status: Boolean, uniqueViewId: String) {
        // A null FFAuthentication instance makes this null, which fails the == true test, so no
        // event is sent.
        if (status && FFAuthentication.getInstance()?.isSignIn == true) {
            dispatch(
                "af_login",
                hashMapOf(
                    "af_customer_user_id" to UserRepository.getInstance().user.id,
                    "uniqueViewId" to uniqueViewId
                )
            )
        }
    }
}
