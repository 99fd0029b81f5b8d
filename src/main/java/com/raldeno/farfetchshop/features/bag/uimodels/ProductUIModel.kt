/*
 * Wraps a product summary so the bag feature's UI layer can hold it.
 */
package com.raldeno.farfetchshop.features.bag.uimodels

import com.raldeno.domainmodels.search.productSummary.ProductSummary

data class ProductUIModel(
    val productSummary: ProductSummary
)
