package com.raldeno.sdk.models.edd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Pairs one service type id with its date range; dates defaults to an all-null DatesDTO rather
 * than null.
 */
data class ServiceTypesDTO (
	@SerializedName("serviceTypeId")
    var serviceTypeId: Int? = null,
	@SerializedName("dates")
    var dates: DatesDTO? = DatesDTO()
): Serializable
