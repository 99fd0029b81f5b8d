package com.raldeno.sdk.models.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This class represents the pre-order information of an order.
 *
 * @property expectedFulfillmentDate object with expected date when the order will be processed
 * @property preOrderType status of the pre-order
 */
class PreOrderInfo : Serializable {

    @Expose
    @SerializedName("expectedFulfillmentDate")
    val expectedFulfillmentDate: ExpectedFulfillmentDate = ExpectedFulfillmentDate()

    @Expose
    @SerializedName("preOrderType")
    val preOrderType: PreOrderType = PreOrderType.NONE

    enum class PreOrderType {

        @SerializedName("None")
        NONE,

        @SerializedName("Reservation")
        RESERVATION,

        @SerializedName("ShopTheRunway")
        SHOP_THE_RUNWAY
    }

}
