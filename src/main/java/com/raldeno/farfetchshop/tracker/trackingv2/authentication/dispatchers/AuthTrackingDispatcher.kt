/*
 * Binds authentication tracking to a fragment lifecycle. It sends no screen event of its own, and
 * its model is an empty anonymous TrackingModel. Create account fans out to the SignIn Omni and
 * Localytics event objects, while sign-in clicked goes only to the create-account Localytics
 * event.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers

import androidx.lifecycle.Lifecycle

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.CreateAccountLocalyticsEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.SignInLocalyticsEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.SignInOmniEvents
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class AuthTrackingDispatcher(fragLifeCycle: Lifecycle) : BaseTrackingDispatcher<TrackingModel>(fragLifeCycle) {

    override fun dispatchEvent() {}

    override fun createModel() {
        model = object : TrackingModel() {}
    }

    fun trackCreateAccount() {
        SignInOmniEvents.dispatchCreateAccountAction()
        // The !! throws if createModel has not run before this call. The model supplies only its
        // uniqueViewId.
        SignInLocalyticsEvents.dispatchCreateAccountAction(model!!.uniqueViewId)
    }

    fun trackSignInClicked() {
        CreateAccountLocalyticsEvents.dispatchCreateAccountSignInClickedAction()
    }
}
