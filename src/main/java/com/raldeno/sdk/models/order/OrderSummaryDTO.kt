/*
 * Serializable Gson model for a condensed order listing entry holding user, merchant, id, creation
 * date, return flag, quantity and status. The status is kept as a raw string rather than an enum.
 * userId and merchantId default to -1, while totalQuantity defaults to 0.
 */
package com.raldeno.sdk.models.order

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderSummaryDTO : Serializable {

    @Expose
    @SerializedName("userId")
    @JSONRequired
    val userId : Int = -1

    @Expose
    @SerializedName("merchantId")
    val merchantId: Int = -1

    @Expose
    @SerializedName("merchantName")
    var merchantName: String? = null
        private set

    @Expose
    @SerializedName("id")
    @JSONRequired
    var id: String? = null
        private set

    @Expose
    @SerializedName("createdDate")
    var createdDate: String? = null
        private set

    @Expose
    @SerializedName("returnAvailable")
    var returnAvailable: Boolean = false
        private set

    @Expose
    @SerializedName("totalQuantity")
    var totalQuantity: Int = 0
        private set

    @Expose
    @SerializedName("status")
    var status: String? = null
        private set
}
