/*
 * Answers whether the signed-in user is subscribed to at least one of the given topics. The invoke
 * method fetches the user's subscriptions for this device and splits the topics by platform into
 * push and email. Each group is checked against the first returned entry, whose topics must have a
 * delivery item with the matching address. The two channel results are OR-ed together. An empty
 * topic list or a missing user yields true without any repository call.
 */
package com.raldeno.domain.usecase.subscriptions

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.subscriptions.SubscriptionsPlatforms
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.subscriptions.SubscriptionsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.marketingapi.models.recommendations.subscriptions.SubscriptionsDTO
import com.raldeno.push.managers.EvdeNorResponsysManager
import io.reactivex.rxjava3.core.Single

class IsUserSubscribedToAnyTopicUseCase(
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val subscriptionsRepository: SubscriptionsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SubscriptionsRepository::class.java) as? SubscriptionsRepository)
            .also { DIFactory.checkInstance(it, SubscriptionsRepository::class.java) }!!,
    private val evdeNorResponsysManager: EvdeNorResponsysManager =
        (DIFactory.factoryStrategy.getInstanceOf(EvdeNorResponsysManager::class.java) as? EvdeNorResponsysManager)
            .also {
                DIFactory.checkInstance(
                    it,
                    EvdeNorResponsysManager::class.java
                )
            }!!
) {

    operator fun invoke(topics: List<SubscriptionsTopics>): Single<Boolean> {
        val user = userRepository.user
        // With no topics to check or no user, the result is treated as subscribed (true), so
        // callers never see false in these cases.
        return if (topics.isNotEmpty() && user != null) {
            // The device id is read here for the request and read again in isUserSubscribedToPush
            // for matching push delivery addresses.
            subscriptionsRepository.getSubscriptions(
                user,
                true,
                evdeNorResponsysManager.getEvdeNorDeviceId()
            ).flatMap { subscriptionsPlatformDTO -> isUserSubscribedToPush(topics, subscriptionsPlatformDTO) }
        } else {
            Single.just(true)
        }
    }

    // Push topics are matched against this device's EvdeNor id and email topics against the user's
    // email; a match on either channel makes the result true.
    private fun isUserSubscribedToPush(
        topicList: List<SubscriptionsTopics>,
        subscriptionsPlatformDTO: SubscriptionsDTO
    ): Single<Boolean> {
        return Single.zip(
            isUserSubscribedToAnyTopic(
                getPushTopics(topicList),
                subscriptionsPlatformDTO,
                evdeNorResponsysManager.getEvdeNorDeviceId()
            ),
            isUserSubscribedToAnyTopic(
                getEmailTopics(topicList),
                subscriptionsPlatformDTO,
                userRepository.user?.email
            )
        ) { pushSubscribed, emailSubscribed -> pushSubscribed || emailSubscribed }
    }

    private fun getEmailTopics(topicList: List<SubscriptionsTopics>) =
        topicList.filter { it.platform == SubscriptionsPlatforms.EMAIL }

    private fun getPushTopics(topicList: List<SubscriptionsTopics>) =
        topicList.filter { it.platform == SubscriptionsPlatforms.PUSH }

    private fun isUserSubscribedToAnyTopic(
        topicList: List<SubscriptionsTopics>,
        subscriptionsPlatformDTO: SubscriptionsDTO,
        address: String?
    ): Single<Boolean> {
        var hasSubscription = false
        // Only the first entry is examined; with no entries the channel reports false.
        if (subscriptionsPlatformDTO.entries.isNotEmpty()) {
            // Topics are compared by typeId alone; platform filtering has already happened in
            // getPushTopics/getEmailTopics.
            val targetTopics = topicList.map { subscriptionTopic -> subscriptionTopic.typeId }
            val registeredTopics = subscriptionsPlatformDTO.entries
                .first()
                .topics
                .filter { topic -> targetTopics.contains(topic.typeId) }

            // For example, if the target typeIds are [3] and entry topic 3 has a delivery item
            // whose address equals the device id, the result is true. With a null email, only
            // items whose address is also null match.
            hasSubscription = registeredTopics.any {
                it.deliveryChannelItems.any { deliveryItem ->
                    deliveryItem.address == address
                }
            }
        }
        // The check runs synchronously; wrapping it in a Single lets it be combined with
        // Single.zip.
        return Single.just(hasSubscription)
    }
}
