/*
 * Sends email topic subscribe and unsubscribe events to each tracking provider in FFTracker that
 * implements SubscriptionTrackingEvents, skipping the others through the safe cast; createModel
 * and dispatchEvent are empty, so nothing else is emitted.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.me.notifications

import android.arch.lifecycle.Lifecycle
import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class MeNotificationsTrackingDispatcher (fragLifeCycle: Lifecycle) : BaseTrackingDispatcher<TrackingModel>(fragLifeCycle) {

    override fun createModel() {
    }

    override fun dispatchEvent() {
    }
    
    /**
     * actionTime is left to the interface default, which is evaluated on each provider call.
     */
    fun trackEmailSubscription(callerId: String, subscribedTopics: List<String>) {
        FFTracker.trackingProviders.forEach {
            (it as? SubscriptionTrackingEvents)?.dispatchEmailSubscription(callerId, subscribedTopics)
        }
    }
    
    fun trackEmailUnsubscribed(callerId: String, unsubscribedTopics: List<String>) {
        FFTracker.trackingProviders.forEach {
            (it as? SubscriptionTrackingEvents)?.dispatchEmailUnsubscribed(callerId, unsubscribedTopics)
        }
    }

}
