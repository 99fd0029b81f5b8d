/*
 * Card model pairing one image card with a list of product cards and forwarding reference and
 * metadata to FSTCardDTO; by default productCards holds two new ProductCardDTO instances.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO

class DynamicCardDTO(
    reference: ReferenceDTO? = null,
    val imageCard: ImageCardDTO = ImageCardDTO(),
    val productCards: List<ProductCardDTO> = mutableListOf(ProductCardDTO(), ProductCardDTO()),
    metadata: MetadataDTO? = null
): FSTCardDTO(
    reference = reference,
    metadata = metadata
)
