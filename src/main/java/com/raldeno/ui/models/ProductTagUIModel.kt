/*
 * Maps integer keys to product tag info, defaulting to empty.
 */
package com.raldeno.ui.models

data class ProductTagUIModel(
    val productTagByMerchant: Map<Int, ProductTagInfoUIModel> = emptyMap()
)
