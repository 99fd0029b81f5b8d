/*
 * Keeps push-topic subscriptions in step with the system's notification block state. When the
 * whole app or a single notification channel is blocked or unblocked, it works out which channels
 * are now off and unsubscribes or subscribes their push topics. The companion helper maps each
 * channel id to a topic and starts each change without waiting for its result.
 */
package com.raldeno.farfetchshop.receivers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import com.raldeno.farfetchshop.models.PushTopicUIModel
import com.raldeno.farfetchshop.utils.DeviceUtils

class NotificationSettingsChangeBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == NotificationManager.ACTION_NOTIFICATION_CHANNEL_BLOCK_STATE_CHANGED ||
            intent.action == NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED
        ) {
            // A missing extras bundle counts as blocked, so an intent without the flag leads to
            // unsubscribing.
            val blocked = intent.extras?.getBoolean(NotificationManager.EXTRA_BLOCKED_STATE) ?: true

            // On unblock, missing channels are created before their enabled state is read below.
            if (!blocked && !DeviceUtils.areNotificationChannelsCreated()) {
                DeviceUtils.createNotificationChannelsAndShouldWait()
            }

            if (intent.action == NotificationManager.ACTION_NOTIFICATION_CHANNEL_BLOCK_STATE_CHANGED) {
                // A null or unknown channel id maps to no topic, so nothing changes.
                updateChannelSubscription(intent.extras?.getString(NotificationManager.EXTRA_NOTIFICATION_CHANNEL_ID), blocked)
            } else if (intent.action == NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED) {
                // An app-wide block unsubscribes all three topics, whatever each channel's own
                // setting is.
                if (blocked) {
                    updateChannelSubscription("ORDER_UPDATES_CHANNEL_ID", true)
                    updateChannelSubscription("RALDENO_ID", true)
                    updateChannelSubscription("STOCK_UPDATES_CHANNEL_ID", true)
                } else {
                    // On unblock, each topic follows its channel's setting. For example, a channel
                    // the user left disabled stays unsubscribed, and an enabled one is subscribed
                    // again.
                    updateChannelSubscription(
                        "ORDER_UPDATES_CHANNEL_ID",
                        !DeviceUtils.isNotificationChannelEnabled(context, "ORDER_UPDATES_CHANNEL_ID")
                    )
                    updateChannelSubscription(
                        "RALDENO_ID",
                        !DeviceUtils.isNotificationChannelEnabled(context, "RALDENO_ID")
                    )
                    updateChannelSubscription(
                        "STOCK_UPDATES_CHANNEL_ID",
                        !DeviceUtils.isNotificationChannelEnabled(context, "STOCK_UPDATES_CHANNEL_ID")
                    )
                }
            }
        }
    }

    companion object {

        // Maps a notification channel to its push topic and unsubscribes or subscribes it
        private fun updateChannelSubscription(channelID: String?, unsubscribe: Boolean) {
            val useCase = SubscriptionsUseCase()
            // Only these three channel ids have a topic. Any other id, including null, gives null,
            // and the call does nothing.
            val pushTopic = when (channelID) {
                "ORDER_UPDATES_CHANNEL_ID" -> {
                    PushTopicUIModel.ORDER_UPDATES
                }
                "STOCK_UPDATES_CHANNEL_ID" -> {
                    PushTopicUIModel.STOCK_UPDATES
                }
                "RALDENO_ID" -> {
                    PushTopicUIModel.PROMO_AND_NEWS
                }
                else -> null
            }

            pushTopic?.let {
                // If fetchPushBy finds no entry for the topic value, no request is made.
                SubscriptionsTopics.fetchPushBy(it.value)?.apply {
                    if (unsubscribe) {
                        // ignoreElement drops the result value, and subscribe() starts the request
                        // without handling its outcome here.
                        useCase.removeSubscriptions(this).ignoreElement().subscribe()
                    } else {
                        // Subscribing also passes the app package name along with the topic.
                        useCase.addSubscription(this, "com.raldeno.farfetchshop").ignoreElement().subscribe()
                    }
                }
            }
        }

    }

}
