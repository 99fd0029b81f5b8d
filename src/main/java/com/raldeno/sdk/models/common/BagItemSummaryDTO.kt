/*
 * Carries a bag's original subtotal, current subtotal and grand total, read by Gson from the
 * matching JSON keys.
 */
package com.raldeno.sdk.models.common

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BagItemSummaryDTO(
    @JSONRequired
    @SerializedName("subTotalOriginalAmount")
    val subTotalOriginalAmount: Double = -1.0,
    @JSONRequired
    @SerializedName("subTotalAmount")
    val subTotalAmount: Double = -1.0,
    @JSONRequired
    @SerializedName("grandTotal")
    val grandTotal: Double = -1.0
) : Serializable
