/*
 * Reads and changes the signed-in user's subscriptions through SubscriptionService, keyed by
 * accountRepo.userId. Reads flatten every subscription's topics and keep those with a delivery
 * channel whose platform matches the action. After each push change, the push topics are read
 * again and posted as an AccountEvent, so listeners see the server's state after the change.
 */
package com.raldeno.appservice.subscription

import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.AccountEvent

/** The signed-in user's topic subscriptions per delivery channel. */
class SubscriptionRepository(
    private val service: SubscriptionService = ApiClient.retrofit.create(SubscriptionService::class.java)
) {

    /**
     * Without a signed-in user, no call is made and the result has no entries.
     */
    suspend fun getUserSubscription(): UserSubscription =
        UserSubscription(accountRepo.userId?.let { service.getSubscriptions(it) }.orEmpty())

    /** Topics the user gets on [action]'s channel. */
    suspend fun fetchSubscriptions(action: SubscribeAction): List<SubscriptionTopic> =
        getUserSubscription().entries.flatMap { it.topics.orEmpty() }
            .filter { topic -> topic.deliveryChannels.orEmpty().any { it.platform == action.platform } }

    /** Subscribes the channel of [action] to [topics] (topic types). */
    suspend fun subscribeTopics(action: SubscribeAction, topics: Set<String>) {
        // Without a user id, or without a non-blank address for the channel, nothing is sent and
        // no event is posted.
        val userId = accountRepo.userId ?: return
        val address = address(action) ?: return
        // Only push channels carry ClientDetails, whose defaults come from appConfig.
        val channel = SubscriptionDeliveryChannelRequest(
            platform = action.platform,
            address = address,
            clientDetails = if (action == SubscribeAction.PUSH) SubscriptionDeliveryChannelRequest.ClientDetails() else null
        )
        // One request holds a TopicRequest for each topic type, all sharing the same channel; an
        // empty set still sends a request with no topics.
        service.putSubscription(SubscriptionRequest(userId, topics.map { SubscriptionRequest.TopicRequest(it, listOf(channel)) }))
        if (action == SubscribeAction.PUSH) notifyPushTopics()
    }

    /** Removes every topic of [action]'s channel; returns the topic types removed. */
    suspend fun unsubscribeTopics(action: SubscribeAction): List<String> {
        val removed = mutableListOf<String>()
        // The deletes run one after another; a failing call throws, which stops the later deletes
        // and the event.
        getUserSubscription().entries.forEach { subscription ->
            subscription.topics.orEmpty().forEach { topic ->
                topic.deliveryChannels.orEmpty().filter { it.platform == action.platform }.forEach { channel ->
                    service.unsubscribe(subscription.id, topic.id, channel.id)
                    // A topic with a null type is still unsubscribed but is left out of the
                    // result.
                    topic.type?.let { removed += it }
                }
            }
        }
        if (action == SubscribeAction.PUSH) notifyPushTopics()
        return removed
    }

    suspend fun unsubscribe(subscriptionId: String, topicId: String, deliveryChannelId: String) =
        service.unsubscribe(subscriptionId, topicId, deliveryChannelId)

    private fun address(action: SubscribeAction): String? = when (action) {
        SubscribeAction.PUSH -> appConfig.deviceId
        SubscribeAction.SMS -> accountRepo.user?.phoneNumber
        SubscribeAction.EMAIL -> accountRepo.user?.email
    }?.takeIf { it.isNotBlank() }

    private suspend fun notifyPushTopics() {
        val topics = fetchSubscriptions(SubscribeAction.PUSH).mapNotNull { it.topic }.toSet()
        EventBus.post(AccountEvent::class) { it.onSubscribedTopicsDidChange(topics) }
    }
}
