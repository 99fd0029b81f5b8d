/*
 * Models an order item's id and its list of activities; each activity carries a nullable type, and
 * the Json annotations below map the JSON strings to the enum constants.
 */
package com.raldeno.appservice.order

import com.raldeno.appkit.moshi.FallbackNullEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderItemActivity(
    val itemId: Int?,
    val activities: List<Activity>?
) {
    @JsonClass(generateAdapter = true)
    data class Activity(
        val type: Type?
    ) {

        @FallbackNullEnum
        enum class Type {
            @Json(name = "None")
            NONE,
            @Json(name = "Cancel")
            CANCEL,
            @Json(name = "ConfirmDelivery")
            CONFIRM_DELIVERY
        }
    }
}
