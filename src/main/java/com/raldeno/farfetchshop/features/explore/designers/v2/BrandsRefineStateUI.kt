/*
 * Groups the price-type options with the query's current price types.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2

import com.raldeno.ui.models.FilterByOptions

data class BrandsRefineStateUI(
    val filterByOptions: List<FilterByOptions>,
    val currentPriceTypes: List<Int>
)
