/*
 * Holds a fitting type and a description; neither has a default, so both must be passed.
 */
package com.raldeno.sdk.models.products

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FittingInformationDTO (

	@SerializedName("type") val type : String,
	@SerializedName("description") val description: String
) : Serializable
