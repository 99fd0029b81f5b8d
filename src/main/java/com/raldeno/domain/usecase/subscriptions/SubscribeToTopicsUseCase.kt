/*
 * Subscribes to the given topics by wrapping each one with a null specification and passing them
 * to addPushSubscriptions along with the application id.
 */
package com.raldeno.domain.usecase.subscriptions

import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import io.reactivex.rxjava3.core.Single

class SubscribeToTopicsUseCase(
    private val subscriptionUseCase: SubscriptionsUseCase = SubscriptionsUseCase()
) {

    operator fun invoke(topics: List<SubscriptionsTopics>, applicationId: String): Single<Boolean> =
        subscriptionUseCase.addPushSubscriptions(
            topics.map { SubscriptionsUseCase.TopicWithSpecification(it, null) },
            applicationId
        )
}
