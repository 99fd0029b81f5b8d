/*
 * Builds the home order tracker module by pairing the signed-in user's active orders with the
 * result of the order-update subscription check, then writes both into the module and sets its
 * state. With no user, a single empty list stands in for the orders stream. Each zipped pair
 * yields one HomeOperation: code 0 with LOADED when the module ends up holding orders, 1 with
 * ERROR otherwise, and 2 if either stream fails.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.order.OrderTrackerInfo
import com.raldeno.data.repositories.orders.OrdersRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.HomeOrderTrackerUIModel
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.farfetchshop.helpers.OrderUpdatesHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Default repositories come from DIFactory; a failed cast makes the lookup null, so the later !!
 * throws unless checkInstance has already thrown.
 */
class OrderTrackerLoader(
    private val ordersRepository: OrdersRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(OrdersRepository::class.java) as? OrdersRepository
        DIFactory.checkInstance(instance, OrdersRepository::class.java)
        instance!!
    },
    private val userRepository: UserRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        DIFactory.checkInstance(instance, UserRepository::class.java)
        instance!!
    }
) {
    fun loadOrderTracker(module: LoaderModuleUIModel): Observable<HomeOperation<LoaderModuleUIModel>> {
        val activeOrders = userRepository.user?.let { ordersRepository.loadActiveOrders(it.id) }
            ?: Observable.just(ArrayList<OrderTrackerInfo>())
        val notificationsCheck = OrderUpdatesHelper.checkOrderUpdatesSubscription()

        // Last non-empty result is kept across emissions
        var myOrders = emptyList<OrderTrackerInfo>()
        var ordersNotificationsEnabled = false

        // zip waits for one value from each stream per output, so it emits only as many operations
        // as the shorter stream provides.
        return Observable.zip(
            activeOrders,
            notificationsCheck,
            BiFunction<List<OrderTrackerInfo>, Boolean, HomeOperation<LoaderModuleUIModel>> { ordersTrackerResult: List<OrderTrackerInfo>, notificationsCheckResult: Boolean ->
                if (ordersTrackerResult.isNotEmpty()) {
                    myOrders = ordersTrackerResult
                    ordersNotificationsEnabled = notificationsCheckResult
                }
                val trackerModule = module as? HomeOrderTrackerUIModel
                trackerModule?.apply {
                    this.orders = myOrders
                    this.isOrdersNotificationsEnabled = ordersNotificationsEnabled
                }

                // If the module is not a HomeOrderTrackerUIModel, the safe call gives null, which
                // counts as empty and leads to ERROR.
                if (!trackerModule?.orders.isNullOrEmpty()) {
                    module.state = HomeModuleState.LOADED
                    HomeOperation(module, 0)
                } else {
                    module.state = HomeModuleState.ERROR
                    HomeOperation(module, 1)
                }
            }
        ).onErrorReturn { HomeOperation(module, 2) }
    }
}
