/*
 * Holds a brand read by Gson from the listed JSON keys; id is marked @JSONRequired, and the other
 * fields default to empty or false.
 */
package com.raldeno.sdk.models.products

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class BrandDTO (

	@JSONRequired
	@SerializedName("id") val id: Int = 0,
	@SerializedName("name") val name: String = "",
	@SerializedName("description") val description : String = "",
	@SerializedName("isExclusive") val isExclusive : Boolean = false
) : Serializable
