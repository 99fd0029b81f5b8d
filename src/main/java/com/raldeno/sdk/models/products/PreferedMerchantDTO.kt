/*
 * Holds a merchant id and its ByAttributeDTO list, which is read from the JSON key byAttribute and
 * defaults to empty.
 */
package com.raldeno.sdk.models.products

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PreferedMerchantDTO(

	@SerializedName("merchantId") val merchantId: Int = 0,
	@SerializedName("byAttribute") val byAttributes: List<ByAttributeDTO> = listOf()
) : Serializable
