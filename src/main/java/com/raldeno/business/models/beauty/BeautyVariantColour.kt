/*
 * Holds a colour variant's id, name, linked product ids and swatch assets.
 */
package com.raldeno.business.models.beauty

import com.raldeno.sdk.models.products.DigitalAsset

data class BeautyVariantColour(
    val id: String,
    val name: String,
    val productIds: List<Int>,
    val swatchUrls: List<DigitalAsset>
)
