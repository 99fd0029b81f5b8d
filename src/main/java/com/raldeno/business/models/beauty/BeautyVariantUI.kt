package com.raldeno.business.models.beauty

/**
 * Variant options shown for the current product, split into colours, sizes and products.
 */
data class BeautyVariantUI(

    //List of colours to be shown with respect to the current product
    val colours: List<BeautyVariantColour>,
    val sizes: List<BeautyVariantSize>,
    val products: List<BeautyVariantProduct>
)
