/*
 * Sends three fingerprint sign-in and account events, each with a fixed name and string
 * properties. Outcome booleans go through the imported two-label toString extension with success
 * and fail.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.fingerprint

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents
import com.raldeno.utils.extensions.toString

object FingerprintLocalyticsEvents: BaseLocalyticsEvents() {

    @JvmStatic
    fun dispatchFingerPrintCreateAccount(result: Boolean , dismissed: Boolean){
        dispatch(
            "Create Account FingerPrint",
            mutableMapOf(
                "result" to result.toString("success", "fail"),
                "dismiss" to dismissed.toString()
            )
        )
    }

    @JvmStatic
    fun dispatchFingerprintSignInAction(type: String, result: Boolean, dismissed: Boolean) {
        dispatch(
            "Sign in FingerPrint",
            mutableMapOf(
                "type" to type,
                "result" to result.toString("success", "fail"),
                "dismiss" to "$dismissed"
            )
        )
    }

    @JvmStatic
    fun dispatchFingerprintSignInResultAction(type:String, status:Boolean){
        dispatch(
            "Sign In Result",
            mutableMapOf(
                "type" to type,
                "status" to status.toString("success", "fail")
            )
        )
    }

}
