/*
 * Forwards the create-account tap to the sign-in Omni events, tagged with the base dispatcher's
 * uniqueViewId(); its model is an empty anonymous TrackingModel and its dispatchEvent hook sends
 * nothing.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.dispatchers

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.events.SignInOmniEvents
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

@StabilityInferred(parameters = 0)
class AuthTrackingDispatcher : BaseTrackingDispatcher<TrackingModel>() {

    override fun createModel() {
        model = object : TrackingModel() {}
    }

    override fun dispatchEvent() {
        //not used
    }

    fun trackCreateAccount() {
        SignInOmniEvents.dispatchCreateAccountAction(uniqueViewId())
    }
}
