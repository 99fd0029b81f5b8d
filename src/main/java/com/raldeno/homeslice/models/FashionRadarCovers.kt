/*
 * Fashion radar cover products, with a flag marking a fetch in progress.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.product.ProductSummary

data class FashionRadarCovers(
    var products: List<ProductSummary> = emptyList(),
    var isFetching: Boolean = false
)
