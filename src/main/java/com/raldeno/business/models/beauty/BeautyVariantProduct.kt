/*
 * Pairs a product id with a mutable list of its digital assets.
 */
package com.raldeno.business.models.beauty

import com.raldeno.sdk.models.products.DigitalAsset

data class BeautyVariantProduct(
    val id: Int,
    val digitalAssets: MutableList<DigitalAsset>,
)
