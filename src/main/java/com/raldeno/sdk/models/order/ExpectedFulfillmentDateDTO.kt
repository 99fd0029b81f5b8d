/*
 * Serializable Gson model carrying a fulfillment window's start and end dates as unparsed strings,
 * each empty until set.
 */
package com.raldeno.sdk.models.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ExpectedFulfillmentDateDTO : Serializable {

    @Expose
    @SerializedName("startDate")
    val startDate: String = ""

    @Expose
    @SerializedName("endDate")
    val endDate: String = ""

}
