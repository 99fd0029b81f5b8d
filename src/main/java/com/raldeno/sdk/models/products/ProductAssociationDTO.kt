package com.raldeno.sdk.models.products

import java.io.Serializable

/**
 * Serializable like the other models here, as ProductDTO holds a list of these. type is Standard
 * unless it is passed.
 */
data class ProductAssociationDTO(
	val id: Int = 0,
	val type: Type = Type.Standard

) : Serializable {
	enum class Type{
		Standard,
		BundleProduct,
		BundleVariant,
		ProductGroup,
		Sample
	}
}
