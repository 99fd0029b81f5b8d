/*
 * Reports a successful sign-in as a login event that carries the signed-in user's id. The event is
 * sent only when the status is true, an FFAuthentication instance exists and isSignIn reports a
 * signed-in session; otherwise nothing happens. The user repository is looked up from DIFactory on
 * each call, not held by the object.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.events

import com.raldeno.auth.FFAuthentication
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.farfetchshop.tracker.omnitracking.BaseAppsFlyerEvents

object SignInAppsFlyerEvents : BaseAppsFlyerEvents() {

    @JvmStatic
    fun dispatchSignInResultAction(status: Boolean, uniqueViewId: String) {
        if (status) {

            FFAuthentication.getInstance()?.run {

                if (isSignIn()) {
                    val instanceOf = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java)
                    val userRepo = instanceOf as? UserRepository
                    // If userRepo is still null after this check, the userRepo!! below throws a
                    // NullPointerException.
                    DIFactory.checkInstance(userRepo, UserRepository::class.java)
                    dispatch(
                        eventName = "af_login",
                        attributes = mutableMapOf<String, Any>(
                            "af_customer_user_id" to userRepo!!.requireUser().id,
                            "uniqueViewId" to uniqueViewId
                        )
                    )
                }
            }
        }
    }

}
