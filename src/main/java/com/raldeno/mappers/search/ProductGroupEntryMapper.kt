/*
 * Converts a product group entry between domain and SDK forms, copying ids and description and
 * delegating images to the image mappers and each variation property to its per-item mapper.
 */
package com.raldeno.mappers.search

import com.raldeno.domainmodels.search.ProductGroupEntry
import com.raldeno.mappers.image.asDTO
import com.raldeno.mappers.image.toDomain
import com.raldeno.sdk.models.common.ProductGroupEntryDTO

/**
 * Variation properties keep their list order in both directions.
 */
fun ProductGroupEntry.asDTO(): ProductGroupEntryDTO =
    ProductGroupEntryDTO(
        productId = this.productId,
        merchantId = this.merchantId,
        shortDescription = this.shortDescription,
        images = this.images.asDTO(),
        variationProperties = this.variationProperties.map { it.asDTO() }
    )

fun ProductGroupEntryDTO.toDomain(): ProductGroupEntry =
    ProductGroupEntry(
        productId = this.productId,
        merchantId = this.merchantId,
        shortDescription = this.shortDescription,
        images = this.images.toDomain(),
        variationProperties = this.variationProperties.map { it.toDomain() }
    )
