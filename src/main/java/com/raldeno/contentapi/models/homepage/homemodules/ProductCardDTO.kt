/*
 * Product card type that adds no state of its own and forwards reference and metadata to
 * FSTCardDTO.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO

/**
 * The class is open so it can be subclassed, and no cta is passed to FSTCardDTO.
 */
open class ProductCardDTO(
    reference: ReferenceDTO? = null,
    metadata: MetadataDTO? = null
) : FSTCardDTO(
    reference = reference,
    metadata = metadata
)
