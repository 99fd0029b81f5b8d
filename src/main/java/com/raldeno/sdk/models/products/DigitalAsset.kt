/*
 * An asset URL with its size, display order and kind; all four values must be passed.
 */
package com.raldeno.sdk.models.products

import java.io.Serializable

data class DigitalAsset(
	val displayOrder : Int,
	val size : String,
	val url : String,
	val type : Type
): Serializable {

	enum class Type : Serializable{
		ItemSwatch,
		Default
	}

}
