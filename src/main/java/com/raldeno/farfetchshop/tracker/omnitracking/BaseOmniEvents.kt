/*
 * Base for omnitracking events: dispatch first tags external-interaction events with the pending
 * referrer, sends a pending push-opened action on the next page view, and flushes queued delayed
 * page actions onto a page view, all before the event itself is sent. The companion flags are
 * shared by every subclass.
 */
package com.raldeno.farfetchshop.tracker.omnitracking

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.IExternalInteractionObserver
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.OTPageViewInterface
import com.raldeno.tracking.omnitracking.events.notifications.OpenedPushNotificationAction
import com.raldeno.tracking.provider.omnitracking.OmniTrackingProvider

abstract class BaseOmniEvents {

    private val otProvider: OmniTrackingProvider by lazy {
        val provider = DIFactory.factoryStrategy
            .getInstanceOf(OmniTrackingProvider::class.java) as? OmniTrackingProvider
        DIFactory.checkInstance(provider, OmniTrackingProvider::class.java)
        provider!!
    }

    private fun resolveExternalInteractions(event: OTEvent) {
        if (event is IExternalInteractionObserver) {
            addReferrer(event)
        }

        if (dispatchPushNotification && event is OTPageViewInterface) {
            // Cleared before the nested dispatch so that call cannot send the notification action
            // again.
            dispatchPushNotification = false
            dispatch(OpenedPushNotificationAction(event.uniqueViewId))
        }
    }

    private fun resolvePageActionStack(event: OTEvent) {
        if (event !is OTPageViewInterface) return

        // Each queued action is removed, stamped with this page's uniqueViewId and dispatched
        // recursively, in insertion order.
        PageActionQueue.onEachAndRemove { dispatch(it.withUniqueViewId(event.uniqueViewId)) }
    }

    private fun addReferrer(observer: IExternalInteractionObserver) {
        observer.referrer = referrerLink
        // A null or empty referrer marks the request internal; the link is consumed by one
        // observer only.
        observer.internalRequest = referrerLink.isNullOrEmpty()
        // Reset the referrerLink
        referrerLink = null
    }

    /**
     * True only when both navigateAway and previousUniqueViewId are null.
     */
    fun TrackingModel.validate(): Boolean {
        // Not valid while there are leftovers from a previous page
        return !(navigateAway != null || previousUniqueViewId != null)
    }

    @JvmName("validateModel")
    fun validate(model: TrackingModel) = model.validate()

    fun dispatch(event: OTEvent) {
        resolveExternalInteractions(event)
        resolvePageActionStack(event)

        otProvider?.sendEvent(event)
    }

    companion object {
        @JvmStatic
        var dispatchPushNotification: Boolean = false

        @JvmStatic
        var referrerLink: String? = null
    }
}
