/*
 * Sends sign-in screen events by name through the inherited dispatch. The page view forwards the
 * whole model, while each action builds a small string map. Boolean outcomes become success or
 * fail labels through the toString extension, and the validation flags are written as true or
 * false text.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.SignInTrackingModel
import com.raldeno.utils.extensions.toString

object SignInLocalyticsEvents : BaseLocalyticsEvents() {
    @JvmStatic
    fun dispatchSignInEvent(model: SignInTrackingModel) {
        dispatch("Sign In View", model)
    }

    @JvmStatic
    fun dispatchSignInResultAction(type: String, status: Boolean) {
        dispatch("Sign In Result", mutableMapOf("type" to type, "status" to status.toString("success", "fail")))
    }

    @JvmStatic
    fun dispatchSignInSubmitAction(type: String, result: Boolean, emailValidation: Boolean, passwordValidation: Boolean) {
        // The overall outcome is sent as a label, but the two validation flags are sent as raw
        // booleans, so a fail result can be read next to whichever check was false.
        dispatch(
            "Sign In Submit",
            mutableMapOf(
                "type" to type,
                "result" to result.toString("success", "fail"),
                "emailValidation" to "$emailValidation",
                "passwordValidation" to "$passwordValidation"
            )
        )
    }

    @JvmStatic
    fun dispatchCreateAccountAction(viewId: String) {
        // The map is empty, so this event carries only its name.
        dispatch("Sign In Create Account Button", mutableMapOf<String, String>())
    }

    @JvmStatic
    fun dispatchForgotPasswordAction(viewId: String) {
        dispatch("Forgot Password", mutableMapOf<String, String>())
    }

    @JvmStatic
    fun dispatchSignInFacebookAction(result: Boolean) {
        dispatch("Sign in Facebook", mutableMapOf("result" to result.toString("success", "fail")))
    }
}
