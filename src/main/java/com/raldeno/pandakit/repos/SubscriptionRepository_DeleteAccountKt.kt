/*
 * Unsubscribes the current user from every delivery channel of every topic in their subscriptions,
 * one coroutine per channel inside a supervisor scope. A failed call is retried only for SMS
 * channels of the new-updates topic; any other failure is dropped. Errors from fetching the
 * subscriptions are logged and never reach the caller.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.subscription.SubscribeAction
import com.raldeno.appservice.subscription.SubscriptionRepository
import com.raldeno.appservice.subscription.SubscriptionType
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

// Retry budget each retryUnsubscribe chain starts from: with 5, retryUnsubscribe makes up to 6
// calls, so 7 attempts in all with the first.
private const val RETRY_MAX_COUNT = 5

private suspend fun SubscriptionRepository.retryUnsubscribe(
    subscriptionId: String,
    topicId: String,
    deliveryChannelId: String
) {
    // The last failure is logged and swallowed, never rethrown.
    repeat(RETRY_MAX_COUNT + 1) {
        try {
            unsubscribe(subscriptionId, topicId, deliveryChannelId)
            // This return leaves retryUnsubscribe itself, not just the repeat lambda, so no
            // attempts follow a success.
            return
        } catch (ex: Exception) {
            // Attempts run back to back with no delay between them.
            Logger.error("Failed when retry unsubscribe", ex)
        }
    }
}

suspend fun unsubscribeAllTopics(
    subscriptionRepository: SubscriptionRepository
) {
    try {
        // A failing child does not cancel its siblings, and this call suspends until every
        // launched unsubscribe finishes.
        supervisorScope {
            // If this throws, nothing is launched and the outer catch logs it.
            val currentUserSubscription = subscriptionRepository.getUserSubscription()
            // Null topic or channel lists are skipped, so 2 subscriptions of 3 topics with 2
            // channels each launch 12 coroutines.
            currentUserSubscription.entries.forEach { subscription ->
                subscription.topics?.forEach { topic ->
                    topic.deliveryChannels?.forEach { deliveryChannel ->
                        launch {
                            try {
                                subscriptionRepository.unsubscribe(
                                    subscription.id,
                                    topic.id,
                                    deliveryChannel.id
                                )
                            } catch (ex: Exception) {
                                // Only SMS channels of the new-updates topic are retried
                                if (topic.type == SubscriptionType.NEW_UPDATES.value && deliveryChannel.action == SubscribeAction.SMS.value) {
                                    // The retry runs in the same coroutine, after the first
                                    // failure.
                                    subscriptionRepository.retryUnsubscribe(
                                        subscription.id,
                                        topic.id,
                                        deliveryChannel.id
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    } catch (ex: Exception) {
        // Just log
        Logger.error("Failed to unsubscribe all topics", ex)
    }
}
