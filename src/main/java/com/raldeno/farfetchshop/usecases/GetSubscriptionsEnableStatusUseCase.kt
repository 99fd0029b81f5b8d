/*
 * Reports, for each known subscription topic, whether the user receives that notification. The
 * topic must be among the user's subscriptions and, where the topic has an Android notification
 * channel, that channel must also be enabled on the device.
 */
package com.raldeno.farfetchshop.usecases

import android.content.Context
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.data.subscriptions.NotificationInformation
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import com.raldeno.farfetchshop.utils.DeviceUtils
import io.reactivex.rxjava3.core.Single

class GetSubscriptionsEnableStatusUseCase(
    private val userRepository: UserRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        DIFactory.checkInstance(instance, UserRepository::class.java)
        instance!!
    },
    private val subscriptionsUseCase: SubscriptionsUseCase = SubscriptionsUseCase()
) {

    // Topics mapped to null have no device channel, so only the subscription decides them; the
    // result has one entry per key, in this order.
    private val channelIdsByTopic = mapOf(
        SubscriptionsTopics.ORDER_UPDATES to "ORDER_UPDATES_CHANNEL_ID",
        SubscriptionsTopics.PROMO_AND_NEWS to "RALDENO_ID",
        SubscriptionsTopics.STOCK_UPDATES_PUSH to "STOCK_UPDATES_CHANNEL_ID",
        SubscriptionsTopics.NEWSLETTER to null,
        SubscriptionsTopics.STOCK_UPDATES_EMAIL to null
    )

    operator fun invoke(context: Context): Single<List<NotificationInformation>> {
        // The user is read when invoke is called, before anything subscribes to the returned
        // Single.
        val user = userRepository.requireUser()

        return subscriptionsUseCase.getSubscriptions(user).map { subscriptions ->
            channelIdsByTopic.map { (topic, channelId) ->
                val isNotificationEnabled = channelId?.let {
                    DeviceUtils.isNotificationChannelEnabled(context, it)
                } ?: true

                // For example, being subscribed to ORDER_UPDATES with its channel turned off gives
                // false, while being subscribed to NEWSLETTER gives true.
                NotificationInformation(
                    topic,
                    isNotificationEnabled && subscriptions.map { subscription -> subscription.topic }
                        .contains(topic)
                )
            }
        }
    }
}
