/*
 * Provides the order-screen decisions about the notify-me module by feeding app state into the
 * domain use cases. The first function reads the number of dismissed notify prompts from
 * OrdersRepository through DIFactory. It passes that count, a fixed 3 and the subscription flag to
 * ShouldShowNotifyMeModuleUseCase. The second function reuses that result and combines it with
 * order presence and the active-tab state.
 */
package com.raldeno.farfetchshop.usecases

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.orders.OrdersRepository
import com.raldeno.domain.usecase.orders.ShouldShowNotifyMeModuleData
import com.raldeno.domain.usecase.orders.ShouldShowNotifyMeModuleOnOrdersAndReturnsData
import com.raldeno.domain.usecase.orders.ShouldShowNotifyMeModuleOnOrdersAndReturnsUseCase
import com.raldeno.domain.usecase.orders.ShouldShowNotifyMeModuleUseCase

object OrderUseCaseWrappers {

    /**
     * Use case integration point
     */
    fun shouldShowNotifyMeModule(
        isSubscribedToOrdersUpdates: Boolean,
    ): Boolean {
        val ordersRepository = DIFactory.factoryStrategy
            .getInstanceOf(OrdersRepository::class.java) as? OrdersRepository

        DIFactory.checkInstance(ordersRepository, OrdersRepository::class.java)

        // The !! throws if the DIFactory lookup gave null.
        val countOfDismissedOrdersUpdates = ordersRepository!!.countOfDismissedNotifyOrdersUpdates

        return ShouldShowNotifyMeModuleUseCase().execute(
            ShouldShowNotifyMeModuleData(
                countOfDismissedOrdersUpdates,
                3,
                isSubscribedToOrdersUpdates
            )
        )
    }

    /**
     * Use case integration point
     */
    fun shouldShowNotifyMeModuleOnOrdersAndReturns(
        isSubscribedToOrdersUpdates: Boolean,
        hasOrders: Boolean,
        isOnActiveOrdersTab: Boolean,
    ): Boolean {

        // The repository lookup happens again on every call, because it is done inside
        // shouldShowNotifyMeModule.
        val shouldShowNotifyMe = shouldShowNotifyMeModule(
            isSubscribedToOrdersUpdates
        )

        return ShouldShowNotifyMeModuleOnOrdersAndReturnsUseCase().execute(
            ShouldShowNotifyMeModuleOnOrdersAndReturnsData(
                shouldShowNotifyMe, hasOrders, isOnActiveOrdersTab
            )
        )
    }

}
