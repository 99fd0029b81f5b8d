/*
 * Sets a minimum password length of three, exposes the base password check, and records
 * create-account and sign-in clicks through an AuthTrackingDispatcher built from the lifecycle.
 */
package com.raldeno.farfetchshop.datasources.authentication

import androidx.lifecycle.Lifecycle
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers.AuthTrackingDispatcher

open class AuthenticationPresenter : BaseAuthenticationPresenter() {

    override fun getMinPasswordLength() = 3

    /** Facebook sign-in is tracked by the presenters of the sign-in screens, not by this host. */
    override fun trackFacebookSignIn(success: Boolean) {}

    fun isValidPassword(password: CharSequence?) = isPasswordValid(password)

    override fun provideTracking(lifecycle: Lifecycle) = AuthTrackingDispatcher(lifecycle)

    /**
     * The cast throws ClassCastException if the base returns another dispatcher type.
     */
    override fun getTracking() = super.getTracking() as AuthTrackingDispatcher

    fun trackCreateAccount() {
        getTracking().trackCreateAccount()
    }

    fun signInClicked() {
        getTracking().trackSignInClicked()
    }
}
