/*
 * Bundles two optional labels and an optional size model for one size-guide row.
 */
package com.raldeno.farfetchshop.features.sizeguide.components

import com.raldeno.domainmodels.product.ProductSizeModel

data class AdapterSizeInformation(
    val first: String?,
    val second: String?,
    val productSizeModel: ProductSizeModel?
)
