/*
 * Declares order-tracker access: a counter of dismissed notify-me updates with its increment
 * method, a clear call, and an Observable of one user's active orders.
 */
package com.raldeno.data.repositories.orders

import com.raldeno.common.di.annotations.TemporaryComponent
import com.raldeno.data.model.order.OrderTrackerInfo
import io.reactivex.rxjava3.core.Observable

@TemporaryComponent
interface OrdersRepository {

    var countOfDismissedNotifyOrdersUpdates: Int
    fun increaseCountOfDismissNotifyMe()
    fun clearOrderTrackerData()
    fun loadActiveOrders(userId: Long): Observable<List<OrderTrackerInfo>>
}
