package com.raldeno.orderslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.models.Page
import com.raldeno.appservice.order.OrderItemActivity
import com.raldeno.appservice.order.OrderReturnRequest
import com.raldeno.appservice.order.OrderService
import com.raldeno.appservice.order.OrderSummary
import com.raldeno.orderslice.models.OrderItem
import org.joda.time.DateTime

/** Orders and returns of the user; remembers which orders the paged list already shows. */
class OrderRepository(private val service: OrderService = ApiClient.retrofit.create(OrderService::class.java)) {
    private val listedOrderIds = mutableSetOf<String>()

    /** Forgets the listed orders, before the list loads again from its first page. */
    fun reset() = listedOrderIds.clear()

    suspend fun fetchOrderList(type: String?, page: Int = 1, pageSize: Int = PAGE_SIZE): Page<OrderSummary> =
        service.fetchOrders(type, page, pageSize)

    /** The orders of [page] as list items, skipping those an earlier page already gave. */
    fun toOrderItems(page: Page<OrderSummary>): List<OrderItem> =
        page.entries.filter { listedOrderIds.add(it.id) }.map { OrderItem.fromOrderSummary(it) }

    suspend fun deleteOrder(orderId: String) = service.deleteOrder(orderId)

    suspend fun fetchOrder(orderId: String) = service.fetchOrder(orderId)

    suspend fun fetchOrderReturns(orderId: String) = service.fetchOrderReturns(orderId)

    suspend fun fetchOrderReturn(returnId: String) = service.fetchOrderReturn(returnId)

    suspend fun fetchReturnOptions(orderId: String) = service.fetchReturnOptions(orderId)

    suspend fun fetchItemActivities(orderId: String) = service.fetchItemActivities(orderId)

    suspend fun postItemActivity(orderId: String, itemId: String, activity: OrderItemActivity.Activity) =
        service.postItemActivity(orderId, itemId, activity)

    suspend fun fetchOrderItemComments(orderId: String, itemId: String) = service.fetchOrderItemComments(orderId, itemId)

    suspend fun fetchProduct(productId: String) = service.fetchProduct(productId)

    suspend fun createOrderReturn(request: OrderReturnRequest) = service.createOrderReturn(request)

    suspend fun downloadReturnReference(returnId: String, type: String) = service.downloadReturnReference(returnId, type)

    /** The courier pickup windows of the return on each of [dates], asked as the dates' own calendar days. */
    suspend fun fetchReturnPickupCapabilities(returnId: String, dates: List<DateTime>) =
        service.fetchReturnPickupCapabilities(returnId, dates.map { it.toString("yyyy-MM-dd") })

    companion object {
        const val PAGE_SIZE = 20
    }
}
