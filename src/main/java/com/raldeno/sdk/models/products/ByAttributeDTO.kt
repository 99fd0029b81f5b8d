/*
 * Pairs a merchant id with a variant attribute type and a value string; lists of these sit in
 * PreferedMerchantDTO.
 */
package com.raldeno.sdk.models.products

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * type defaults to VariantAttributeDTOType.DEFAULT when not passed.
 */
data class ByAttributeDTO (

	@SerializedName("merchantId") val merchantId : Int = 0,
	@SerializedName("type") val type : VariantAttributeDTO.VariantAttributeDTOType = VariantAttributeDTO.VariantAttributeDTOType.DEFAULT,
	@SerializedName("value") val value : String = ""
) : Serializable
