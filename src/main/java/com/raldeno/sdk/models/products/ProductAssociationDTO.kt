package com.raldeno.sdk.models.products

/**
 * Unlike the other models here, this is not Serializable. type is Standard unless it is passed.
 */
data class ProductAssociationDTO(
	val id: Int = 0,
	val type: Type = Type.Standard

){
	enum class Type{
		Standard,
		BundleProduct,
		BundleVariant,
		ProductGroup,
		Sample
	}
}
