package com.raldeno.sdk.models.products

/**
 * Product Grouping Model
 *
 * @property values Values which varies among products
 * @property products List of products
 */
data class ProductGroupingVariationDTO(
    val values: List<VariationValue>,
    val products: List<VariationProductGrouping>,
) {
    /**
     * Constant names are lowercase so that name gives each field's exact spelling; renaming a
     * constant changes that string.
     */
    enum class Field {
        id,
        order,
        type,
        variations,
        shortDescription,
        variants,
        preferredMerchant,
        labels,
        digitalAssets
    }
}
