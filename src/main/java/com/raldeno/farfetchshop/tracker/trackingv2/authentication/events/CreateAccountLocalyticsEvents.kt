/*
 * Sends the create-account Localytics events. The screen view tags the newsletter flag and merges
 * the model's shared fields. The submit, result and Facebook sign-in events build their maps from
 * plain arguments with no model. The login-button event is dispatched with an empty map.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.CreateAccountTrackingModel
import com.raldeno.utils.extensions.toString

import kotlin.jvm.JvmStatic

object CreateAccountLocalyticsEvents : BaseLocalyticsEvents() {

    @JvmStatic
    fun dispatchCreateAccountEvent(model: CreateAccountTrackingModel){
        val tags = mutableMapOf<String, String>()
        // Only the newsletter flag is specific to this view. The merge step adds the elapsed time
        // and navigation fields.
        tags.put("Email Newsletter", model.acceptedNewsletter.toString())
        dispatch("Create Account View", tags.merge(model))
    }

    @JvmStatic
    fun dispatchCreateAccountSubmitAction(
                                          result: Boolean, type: String,
                                          eyeStatus: Boolean,
                                          validEmail: Boolean,
                                          validPassword: Boolean,
                                          validName: Boolean) {
        val data = mutableMapOf<String, String>().apply {
            put("type", type)
            // Result and eye status go through the imported two-argument toString extension with
            // label pairs. The three validation flags below use plain Boolean toString, giving
            // "true" or "false".
            put("result", result.toString("success", "error"))
            put("emailValidation", validEmail.toString())
            put("nameValidation", validName.toString())
            put("passwordValidation", validPassword.toString())
            put("eyeStatusWhenSubmit", eyeStatus.toString("visible", "hidden"))
        }
        dispatch("Create Account Submit", data)
    }

    @JvmStatic
    fun dispatchCreateAccountResultAction(type: String, status: Boolean) {
        val data = mutableMapOf<String, String>().apply {
            put("type", type)
            // This event labels failure "fail", while the submit event passes "error" for the same
            // case.
            put("status", status.toString("success", "fail"))
        }
        dispatch("Create Account Result", data)
    }


    @JvmStatic
    fun dispatchCreateAccountFacebookSignInAction(result: Boolean) {
        val data = mutableMapOf<String, String>().apply {
            put("result", result.toString("success", "fail"))
        }
        dispatch("Create Account Facebook", data)
    }

    @JvmStatic
    fun dispatchCreateAccountSignInClickedAction() {
        val data = mutableMapOf<String, String>()
        // No tags are sent, and there is no merge because no model is passed.
        dispatch("Create Account Login Button", data)
    }
}
