/*
 * Home module describing a product list: title, reference, call to action, an optional subtitle
 * and a product limit.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO

/**
 * Top-level constant, so it is visible to the whole package.
 */
const val DEFAULT_PRODUCT_LIMIT = 16

/**
 * The superclass arguments are positional, so they depend on HomeModuleDTO keeping the order
 * title, cta, reference, metadata.
 */
open class ProductListDTO(
    title: String,
    reference: ReferenceDTO?,
    cta: CtaDTO?,
    val subtitle: String? = null,
    val productLimit: Int = DEFAULT_PRODUCT_LIMIT,
    metadata: MetadataDTO? = null
) : HomeModuleDTO(
    title,
    cta,
    reference,
    metadata
)
