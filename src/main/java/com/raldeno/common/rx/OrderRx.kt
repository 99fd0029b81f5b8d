/*
 * Wraps two SDK order calls for Rx callers: a detail lookup by id emitted as an Observable, and a
 * paged list of a user's order summaries emitted as a Single; @JvmStatic lets Java call both as
 * static methods.
 */
package com.raldeno.common.rx

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.Page
import com.raldeno.sdk.models.order.OrderDTO
import com.raldeno.sdk.models.order.OrderSummaryDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

object OrderRx {

    @JvmStatic
    fun getOrderDetailById(orderId: String?): Observable<OrderDTO> {
        // orderId is nullable and goes to the order API as is.
        val orderDetailById = FFSdk.getOrderAPI().getOrderDetailById(orderId)
        return RxUtils.executeCallToObservable(orderDetailById)
    }

    @JvmStatic
    fun getUserOrders(userId: Long,
                      page: Int,
                      pageSize: Int,
                      orderStatuses: List<String>?): Single<Page<OrderSummaryDTO>> {

        // Arguments are forwarded in order; orderStatuses may be null.
        val orderListCall = FFSdk.getUserAPI().getAllUserOrders(
            userId,
            page,
            pageSize,
            orderStatuses
        )
        return RxUtils.executeCallToSingle(orderListCall)
    }

}
