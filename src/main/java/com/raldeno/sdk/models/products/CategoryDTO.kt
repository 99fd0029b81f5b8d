/*
 * Describes a category read from JSON; id is @JSONRequired and defaults to -1, while parentId
 * defaults to 0.
 */
package com.raldeno.sdk.models.products

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * gender is nullable and stays null when not passed.
 */
data class CategoryDTO(
	@JSONRequired
	@SerializedName("id") val id: Int = -1,
	@SerializedName("name") val name: String = "",
	@SerializedName("parentId") val parentId: Int = 0,
	@SerializedName("gender") val gender: ProductDTO.ProductGender? = null,
) : Serializable {


}
