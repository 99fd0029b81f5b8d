package com.raldeno.sdk.models.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Holds the pre order settings related to an order.
 *
 * @property expectedFulfillmentDate The expected fulfillment dates associated to the pre order.
 * @property status The current status of the pre order.
 * @property preOrderType The type of the pre order.
 *
 */
class PreOrderInfoDTO : Serializable {

    /**
     * Gson builds this class through its no-arg constructor, so these defaults remain whenever the
     * key is missing from the JSON.
     */
    @Expose
    @SerializedName("expectedFulfillmentDate")
    val expectedFulfillmentDate: ExpectedFulfillmentDateDTO = ExpectedFulfillmentDateDTO()

    @Expose
    @SerializedName("preOrderType")
    val preOrderType: PreOrderType = PreOrderType.NONE

    @Expose
    @SerializedName("status")
    val status: PreOrderStatus = PreOrderStatus.NONE

    /**
     * Pre order status type enum
     */
    enum class PreOrderStatus {
        /**
         * Gson matches these exact strings, and an unlisted status is read as null rather than
         * NONE.
         */
        @SerializedName("None")
        NONE,

        @SerializedName("WaitingFulfillment")
        WAITING_FULFILLMENT,

        @SerializedName("Fulfilled")
        FULFILLED
    }

    /**
     * Pre Order type enum
     */
    enum class PreOrderType {

        /**
         * Wire names must match exactly, and an unlisted type is read as null.
         */
        @SerializedName("None")
        NONE,

        @SerializedName("Reservation")
        RESERVATION,

        @SerializedName("ShopTheRunway")
        SHOP_THE_RUNWAY
    }
}
