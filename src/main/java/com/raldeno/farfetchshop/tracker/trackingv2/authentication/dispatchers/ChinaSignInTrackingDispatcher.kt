/*
 * Reports the Chinese sign-in screen's activity to each provider in FFTracker.trackingProviders
 * that implements ChinaSignInTrackingEvents, and skips all other providers. createModel builds a
 * ChinaSignInTrackingModel marked as a sign-in. dispatchEvent sends that whole model. The track
 * methods each send a single action tagged with the model's uniqueViewId, and trackResult and
 * trackFingerprint also write fields onto the model. Every dispatching method reads model with !!,
 * so createModel must run first or the call throws a NullPointerException.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers

import android.arch.lifecycle.Lifecycle
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.ChinaSignInTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaSignInTrackingModel
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class ChinaSignInTrackingDispatcher(fragLifeCycle: Lifecycle) : BaseTrackingDispatcher<ChinaSignInTrackingModel>(fragLifeCycle) {

    /**
     * Each call replaces the previous model, which discards any loginType or
     * authenticationFingerprint set on the old instance.
     */
    override fun createModel() {
        model = ChinaSignInTrackingModel()

        model?.apply {
            authenticationType = "SignIn"
        }
    }

    /**
     * Every matching provider gets the same model instance, so fields set earlier by trackResult
     * or trackFingerprint go with it.
     */
    override fun dispatchEvent() {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is ChinaSignInTrackingEvents) {
                (trakingProvider as ChinaSignInTrackingEvents).dispatchChinaSignInEvent(model!!)
            }
        }
    }


    fun trackInsertMobileNUmber(mobileNumber: String, hasError: Boolean) {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is ChinaSignInTrackingEvents) {
                (trakingProvider as ChinaSignInTrackingEvents).dispatchChinaInsertMobileNumberAction(mobileNumber, hasError, "", model!!.uniqueViewId)
            }
        }
    }

    /**
     * The password itself is never forwarded. Providers get one asterisk per character, so
     * "abc123" becomes "******" and an empty password gives an empty mask. The fixed error text is
     * attached only when hasError is true.
     */
    fun trackInsertPassword(password: String, hasError: Boolean) {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is ChinaSignInTrackingEvents) {
                (trakingProvider as ChinaSignInTrackingEvents).dispatchChinaInsertPasswordAction("*".repeat(password.length), hasError, if (hasError) "Invalid password" else null, model!!.uniqueViewId)
            }
        }
    }

    fun trackResult(status: Boolean, type: String, errorMessage: String) {
        // The given type is stored on the model before dispatching. With a null model this
        // assignment is skipped, but the !! below still throws.
        model?.loginType = type
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is ChinaSignInTrackingEvents) {
                (trakingProvider as ChinaSignInTrackingEvents).dispatchChinaSignInResultAction(type, status, model!!.uniqueViewId, errorMessage)
            }
        }
    }

    fun trackSignInSubmit(result: Boolean, type: String) {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is ChinaSignInTrackingEvents) {
                (trakingProvider as ChinaSignInTrackingEvents).dispatchChinaSignInSubmitAction(type, result, model!!.uniqueViewId)
            }
        }
    }

    fun trackFingerprint(usedFingerprint: Boolean) {
        // Only records the flag on the model and notifies no provider. It does nothing until
        // createModel has run.
        model?.authenticationFingerprint = usedFingerprint
    }

    fun trackForgotPassword() {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is ChinaSignInTrackingEvents) {
                (trakingProvider as ChinaSignInTrackingEvents).dispatchChinaForgotPasswordAction(model!!.uniqueViewId)
            }
        }
    }

    fun trackInsertEmail(email: String, hasError: Boolean) {
        for (trakingProvider in FFTracker.trackingProviders) {
            // Providers receive the error text only when hasError is true, and null otherwise.
            if (trakingProvider is ChinaSignInTrackingEvents) {
                (trakingProvider as ChinaSignInTrackingEvents).dispatchChinaInsertEmailAction(email, hasError, if (hasError) "Invalid email or mobile number" else null, model!!.uniqueViewId)
            }
        }
    }

    fun trackCreateAccount() {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is ChinaSignInTrackingEvents) {
                (trakingProvider as ChinaSignInTrackingEvents).dispatchChinaCreateAccountAction(model!!.uniqueViewId)
            }
        }
    }
}
