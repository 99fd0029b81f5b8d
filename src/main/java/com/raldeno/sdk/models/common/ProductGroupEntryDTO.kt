/*
 * Serializable product group entry where images and variation properties default to empty lists
 * and the other fields must be given.
 */
package com.raldeno.sdk.models.common

import java.io.Serializable

data class ProductGroupEntryDTO(
    val productId: Int,
    val merchantId: Int,
    val shortDescription: String,
    val images: List<ImageDTO> = emptyList(),
    val variationProperties: List<VariationPropertiesDTO> = emptyList()
) : Serializable
