/*
 * Describes one merchant for a delivery-date estimate: its id, country code, city id and the
 * service type ids to estimate.
 */
package com.raldeno.sdk.models.edd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EddMerchantDTO (
    @SerializedName("id")
    var id: Int,
    @SerializedName("countryCode")
    var countryCode: String,
    @SerializedName("cityId")
    var cityId: Int,
    @SerializedName("serviceTypes")
    var serviceTypes: List<Int> = listOf()
): Serializable
