/*
 * Records notification-preference toggles in a page model and sends them later as one page-view
 * event, while email newsletter and order-update toggles are sent at once. Every model-based call
 * goes through the inherited model and does nothing while it is null, so createModel has to run
 * first. trackSubscription appends entries, updateTopicStatusChange edits one already there, and
 * dispatchEvent hands the whole model to SubscriptionOmniEvents.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.notifications

import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.farfetchshop.tracker.omnitracking.TrackingUtils
import com.raldeno.farfetchshop.tracker.omnitracking.me.MeOmniEvents
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class MeNotificationsTrackingDispatcher :
    BaseTrackingDispatcher<NotificationsTrackingModel>() {

    fun clearCommunicationPreferences() {
        model?.communicationPreferences?.clear()
    }

    override fun createModel() {
        model = NotificationsTrackingModel()
    }

    override fun dispatchEvent() {
        model?.let { SubscriptionOmniEvents.dispatchEvent(it) }
    }

    fun trackEmailSubscription() {
        // Sent straight away instead of being stored, so it does not wait for dispatchEvent.
        SubscriptionOmniEvents.dispatchEmailSubscription(true, with(TrackingUtils) { model?.uniqueViewId.orNA() })
    }

    fun trackEmailUnsubscribed() {
        SubscriptionOmniEvents.dispatchEmailSubscription(false, with(TrackingUtils) { model?.uniqueViewId.orNA() })
    }

    fun trackOrdersSubscriptionStateChanged(uuid: String, isEnabled: Boolean) {
        MeOmniEvents.trackOnSubscribeToOrderUpdates(uuid, isEnabled)
    }

    fun trackSubscription(topic: SubscriptionsTopics, isEnabled: Boolean) {
        val channel = topic.platform.value
        val channelTopic = topic.typeId
        val channelEntry = TrackingChannelEntry(channel, channelTopic, isEnabled)
        // Appends without looking for an entry with the same channel and topic, so repeated calls
        // leave duplicates.
        model?.communicationPreferences?.add(channelEntry)
    }

    fun updateTopicStatusChange(topic: SubscriptionsTopics, isEnabled: Boolean) {
        // Matches on both topic id and channel and edits only the first match; if nothing was
        // added first through trackSubscription, the change is dropped.
        model?.communicationPreferences?.find { it.topic == topic.typeId && it.channel == topic.platform.value }
            ?.apply {
                this.isEnabled = isEnabled
            }
    }
}
