/*
 * RxJava consumer holding one OTUser: each token it accepts is sent to OmniTracking right after
 * that stored user is configured again.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking

import com.raldeno.omnitrackingsdk.OmniTracking
import com.raldeno.omnitrackingsdk.config.OTUser
import io.reactivex.rxjava3.functions.Consumer

/**
 * Configures the user before its token.
 */
internal class UserConsumer(private val user: OTUser) : Consumer<String> {
    override fun accept(t: String) {
        OmniTracking.configureUser(user)
        OmniTracking.updateToken(t)
    }
}
