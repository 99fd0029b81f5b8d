/*
 * Wraps the merchants for a delivery-date estimate under the JSON key merchants.
 */
package com.raldeno.sdk.models.edd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EddRequestDTO (
    @SerializedName("merchants")
    var merchants: List<EddMerchantDTO>
): Serializable
