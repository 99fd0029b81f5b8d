package com.raldeno.appservice.order

import com.squareup.moshi.Json

/** The ways the items of one merchant order can be returned. */
data class OrderReturnOption(val merchantOrderId: String?, val options: List<Option>? = null) {

    data class Option(val type: Type?) {
        enum class Type {
            @Json(name = "CourierPickUp") COURIER_PICK_UP,
            @Json(name = "DropOff") DROP_OFF,
            @Json(name = "InStore") IN_STORE
        }
    }
}
