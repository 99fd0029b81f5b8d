package com.raldeno.domainmodels.product

/**
 * A product linked to another one, e.g. as part of a bundle.
 */
data class ProductAssociation(
    val id: Int = 0,
    val type: Type = Type.Standard,
) {
    enum class Type {
        Standard,
        BundleProduct,
        BundleVariant,
        ProductGroup,
        Sample
    }
}
