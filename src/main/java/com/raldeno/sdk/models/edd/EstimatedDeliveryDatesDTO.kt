/*
 * Groups the date estimates for each service type under one merchant id; merchantId starts null
 * and the service list starts empty.
 */
package com.raldeno.sdk.models.edd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EstimatedDeliveryDatesDTO (
	@SerializedName("merchantId")
	var merchantId: Int? = null,
	@SerializedName("serviceTypes")
	var serviceTypes: ArrayList<ServiceTypesDTO> = arrayListOf(),
): Serializable
