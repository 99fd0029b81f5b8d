/*
 * Implements the checkout's NotificationService contract by delegating to app-level pieces.
 * Enabling updates goes to OrderUpdatesHelper, and dismissals are counted in OrdersRepository.
 * Whether to show the prompt is decided by ShouldShowNotifyModuleUseCase, using the device's
 * order-updates channel state.
 */
package com.raldeno.farfetchshop.services

import com.raldeno.checkout.domain.services.contracts.NotificationService
import com.raldeno.common.ContextProvider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.orders.OrdersRepository
import com.raldeno.domain.usecase.orders.ShouldShowNotifyModuleUseCase
import com.raldeno.farfetchshop.helpers.OrderUpdatesHelper
import com.raldeno.farfetchshop.utils.DeviceUtils
import io.reactivex.rxjava3.core.Single

/**
 * Both dependencies default to DIFactory lookups; a failed `as?` cast gives null, which is passed
 * to checkInstance, and `!!` then throws at construction if it is still null.
 */
class CheckoutNotificationService(
    private val ordersRepository: OrdersRepository =
        (DIFactory.factoryStrategy.getInstanceOf(OrdersRepository::class.java) as? OrdersRepository)
            .also { DIFactory.checkInstance(it, OrdersRepository::class.java) }!!,
    private val shouldShowNotifyModuleUseCase: ShouldShowNotifyModuleUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(ShouldShowNotifyModuleUseCase::class.java) as? ShouldShowNotifyModuleUseCase)
            .also { DIFactory.checkInstance(it, ShouldShowNotifyModuleUseCase::class.java) }!!
) : NotificationService {

    override fun enableOrderUpdateNotification() {
        OrderUpdatesHelper.onSubscribeToOrderUpdates()
    }

    override fun onDismissOrderUpdatesNotification() {
        // Each dismissal increments the count kept in OrdersRepository.
        ordersRepository.increaseCountOfDismissNotifyMe()
    }

    override fun shouldShowOrderUpdatesNotification(): Single<Boolean> {
        val context = ContextProvider.getAppContext()
        // Only the order-updates channel is checked. Its enabled flag goes to the use case with
        // the ORDER_UPDATES topic, and the use case produces the emitted Boolean.
        val isNotificationChannelEnabled =
            DeviceUtils.isNotificationChannelEnabled(context, "ORDER_UPDATES_CHANNEL_ID")
        return shouldShowNotifyModuleUseCase.invoke(
            SubscriptionsTopics.ORDER_UPDATES,
            isNotificationChannelEnabled
        )
    }
}
