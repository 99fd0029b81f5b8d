/*
 * Reports the sign-in screen's activity to each provider in FFTracker.trackingProviders that
 * implements SignInTrackingEvents, and skips all other providers. createModel creates a
 * SignInTrackingModel marked as a sign-in, and dispatchEvent sends the whole model. The track
 * methods each send one action tagged with the model's uniqueViewId. trackResult,
 * trackSignInFacebook and trackFingerprint also store values on the model, and those values reach
 * providers through the model that dispatchEvent passes. Every dispatching method uses model!!, so
 * each throws a NullPointerException if createModel has not run.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers

import android.arch.lifecycle.Lifecycle
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.SignInTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.SignInTrackingModel
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class SignInTrackingDispatcher(fragLifeCycle: Lifecycle) : BaseTrackingDispatcher<SignInTrackingModel>(fragLifeCycle) {

    override fun createModel() {
        model = SignInTrackingModel()

        model?.apply {
            authenticationType = "SignIn"
        }
    }

    /**
     * Providers receive the live model instance, so its login type and fingerprint values reflect
     * whatever was set before this call.
     */
    override fun dispatchEvent() {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is SignInTrackingEvents) {
                trakingProvider.dispatchSignInEvent(model!!)
            }
        }
    }

    /**
     * Here the caller supplies the error message, and it is forwarded even when hasError is false.
     */
    fun trackInsertMobileNUmber(mobileNumber: String, hasError: Boolean, errorMessage: String) {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is SignInTrackingEvents) {
                trakingProvider.dispatchInsertMobileNumberAction(mobileNumber, hasError, errorMessage, model!!.uniqueViewId)
            }
        }
    }

    fun trackInsertPassword(password: String, hasError: Boolean) {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is SignInTrackingEvents) {
                // Masks the password to one asterisk per character, so "secret" becomes "******"
                // and only its length reaches providers.
                trakingProvider.dispatchInsertPasswordAction("*".repeat(password.length), hasError, if (hasError) "Invalid password" else null, model!!.uniqueViewId)
            }
        }
    }

    fun trackResult(status: Boolean, type: String, errorMessage: String) {
        // Sets loginType to "Email" whatever type is passed, and type is only forwarded to
        // providers. If model is null, the assignment is skipped and the !! below throws.
        model?.loginType = "Email"
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is SignInTrackingEvents) {
                trakingProvider.dispatchSignInResultAction(type, status, model!!.uniqueViewId, errorMessage)
            }
        }
    }

    /**
     * Both validation flags are passed through unchanged, after type and result, in the order the
     * provider method takes.
     */
    fun trackSignInSubmit(result: Boolean, type: String, emailValidation: Boolean, passwordValidation: Boolean) {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is SignInTrackingEvents) {
                trakingProvider.dispatchSignInSubmitAction(type, result, emailValidation, passwordValidation, model!!.uniqueViewId)
            }
        }
    }

    fun trackFingerprint(usedFingerprint: Boolean) {
        model?.authenticationFingerprint = usedFingerprint
    }

    fun trackForgotPassword() {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is SignInTrackingEvents) {
                trakingProvider.dispatchForgotPasswordAction(model!!.uniqueViewId)
            }
        }
    }

    fun trackInsertEmail(email: String, hasError: Boolean) {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is SignInTrackingEvents) {
                trakingProvider.dispatchInsertEmailAction(email, hasError, if (hasError) "Invalid email" else null, model!!.uniqueViewId)
            }
        }
    }

    fun trackCreateAccount() {
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is SignInTrackingEvents) {
                trakingProvider.dispatchCreateAccountAction(model!!.uniqueViewId)
            }
        }
    }

    fun trackSignInFacebook(result: Boolean) {
        // Set before dispatching, so the model reports "Facebook" as the login type if
        // dispatchEvent runs afterwards.
        model?.loginType = "Facebook"
        for (trakingProvider in FFTracker.trackingProviders) {
            if (trakingProvider is SignInTrackingEvents) {
                trakingProvider.dispatchSignInFacebookAction(result, model!!.uniqueViewId)
            }
        }
    }
}
