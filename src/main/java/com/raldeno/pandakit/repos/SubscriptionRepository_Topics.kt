package com.raldeno.pandakit.repos

import com.raldeno.appservice.subscription.SubscribeAction
import com.raldeno.appservice.subscription.SubscriptionRepository
import com.raldeno.appservice.subscription.SubscriptionType

/** The topics a channel gets when the user first signs up on it. */
private val macroTopics = setOf(SubscriptionType.NEW_UPDATES.value, SubscriptionType.PROMOTIONS.value)

suspend fun SubscriptionRepository.subscribeMacroTopics(action: SubscribeAction) =
    subscribeTopics(action, macroTopics)

/** Subscribes push to the in-app general topic unless it already is. */
suspend fun SubscriptionRepository.subscribeInAppGeneralTopicIfNeeded() {
    val topic = SubscriptionType.IN_APP_GENERAL.value
    if (fetchSubscriptions(SubscribeAction.PUSH).none { it.topic == topic }) {
        subscribeTopics(SubscribeAction.PUSH, setOf(topic))
    }
}
