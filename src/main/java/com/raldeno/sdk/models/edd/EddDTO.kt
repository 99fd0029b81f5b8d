/*
 * Gson model wrapping the estimated delivery dates list, which starts empty.
 */
package com.raldeno.sdk.models.edd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EddDTO (
	@SerializedName("estimatedDeliveryDates")
	var estimatedDeliveryDates: ArrayList<EstimatedDeliveryDatesDTO>? = arrayListOf(),
): Serializable
