package com.raldeno.appservice.order

import com.raldeno.appservice.address.Address
import com.squareup.moshi.Json
import org.joda.time.DateTime
import java.io.Serializable

/** A return of items of an order: how they go back, when they are picked up and where it stands. */
data class OrderReturn(
    val id: String,
    val orderId: String? = null,
    val merchantId: String? = null,
    val status: Status? = null,
    val items: List<Item>? = null,
    val returnMethod: String? = null,
    val returnMethodComments: String? = null,
    val references: List<Reference>? = null,
    val pickupAddress: Address? = null,
    val pickupDate: String? = null,
    val pickupTimeSlot: String? = null,
    val pickupSchedule: PickupSchedule? = null,
    val transportInformation: TransportInformation? = null,
    val createdDate: DateTime? = null
) : Serializable {

    data class Item(val orderItemId: String?, val quantity: Int? = null) : Serializable

    /** A document of the return (e.g. the return label), downloaded by its type. */
    data class Reference(val type: String?, val url: String? = null) : Serializable

    /** The time window the courier comes in. */
    data class PickupSchedule(val start: DateTime?, val end: DateTime?) : Serializable

    data class TransportInformation(val courier: String? = null, val trackingNumber: String? = null) : Serializable

    enum class Status {
        @Json(name = "Created") CREATED,
        @Json(name = "NeedPickupSchedule") NEED_PICKUP_SCHEDULE,
        @Json(name = "AwaitingPickup") AWAITING_PICKUP,
        @Json(name = "InTransit") IN_TRANSIT,
        @Json(name = "Accepted") ACCEPTED,
        @Json(name = "PartialAccepted") PARTIAL_ACCEPTED,
        @Json(name = "Refused") REFUSED,
        @Json(name = "Canceled") CANCELED
    }
}
