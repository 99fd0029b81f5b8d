/*
 * Receives authorisation outcomes; both callbacks default to doing nothing, so a listener
 * overrides only the ones it needs.
 */
package com.raldeno.socialsdk.event

import com.raldeno.socialsdk.SocialPlatform
import com.raldeno.socialsdk.model.AuthResult

/** Outcome of [com.raldeno.socialsdk.SocialSdk.auth], posted on the EventBus. */
interface SocialAuthEvent {
    fun onAuthSuccess(result: AuthResult, platform: SocialPlatform) {}

    fun onAuthFailure(platform: SocialPlatform, errorCode: Int, message: String?) {}
}
