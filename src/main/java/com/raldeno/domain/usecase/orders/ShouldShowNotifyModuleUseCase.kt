/*
 * Decides whether to prompt the user to turn on an order-update notification topic. The answer is
 * yes only when a user exists, dismissals are below the threshold, and either the topic or system
 * notifications are off. The result is a Single that becomes false on any error.
 */
package com.raldeno.domain.usecase.orders

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.orders.OrdersRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class ShouldShowNotifyModuleUseCase(val subscriptionUseCase: SubscriptionsUseCase = SubscriptionsUseCase(),
                                    val userRepository: UserRepository = (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
                                            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
                                    val ordersRepository: OrdersRepository = (DIFactory.factoryStrategy.getInstanceOf(OrdersRepository::class.java) as? OrdersRepository)
                                            .also { DIFactory.checkInstance(it, OrdersRepository::class.java) }!!) {

    // The default dismissal count is read from ordersRepository on each call, and the threshold
    // defaults to 3.
    operator fun invoke(topicToCheck: SubscriptionsTopics,
                        isSystemSubscribedToNotification: Boolean,
                        numberOfNotificationDismiss: Int = ordersRepository.countOfDismissedNotifyOrdersUpdates,
                        maxThresholdOfNotificationDismiss: Int = 3): Single<Boolean> {
        return with(userRepository) {
            // With no user, this emits false without checking subscriptions. firstOrError takes
            // the first emission. If the topic check completes empty, firstOrError errors, and
            // onErrorReturnItem turns that into false.
            user?.let {
                subscriptionUseCase.isPushTopicSubscribed(requireUser(), topicToCheck)
                        .map { isTopicEnabled ->
                            when {
                                // The threshold is checked first, so it overrides everything else.
                                // For example, 3 dismissals against a threshold of 3 gives false
                                // even if the topic is off.
                                numberOfNotificationDismiss >= maxThresholdOfNotificationDismiss -> false
                                // For example, with the topic enabled but system notifications
                                // off, this returns true so the user is prompted.
                                !isTopicEnabled || !isSystemSubscribedToNotification -> true
                                else -> false
                            }
                        }
            } ?: Observable.just(false)
        }
                .firstOrError()
                .onErrorReturnItem(false)
    }

}
