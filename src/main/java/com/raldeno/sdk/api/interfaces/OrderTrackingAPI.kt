/*
 * Declares tracking-detail lookups for a list of tracking numbers; the second overload also takes
 * a nullable courier id.
 */
package com.raldeno.sdk.api.interfaces

import com.raldeno.sdk.models.order.trackings.OrderTrackingDetailsDTO
import retrofit2.Call

interface OrderTrackingAPI {
    fun getOrderTrackingDetails(trackingNumber: List<String>): Call<OrderTrackingDetailsDTO>
    fun getOrderTrackingDetails(trackingNumber: List<String>, courierId: Int?): Call<OrderTrackingDetailsDTO>
}
