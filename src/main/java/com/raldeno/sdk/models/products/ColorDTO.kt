/*
 * Holds a color's id and name for Gson mapping; id is @JSONRequired and defaults to -1.
 */
package com.raldeno.sdk.models.products

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Not a data class, so equality and hashCode go by identity.
 */
class ColorDTO (

	@JSONRequired
	@SerializedName("id") val id : Int = -1,
	@SerializedName("name") val name : String = "",
) : Serializable
