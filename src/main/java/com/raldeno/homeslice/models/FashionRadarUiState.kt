/*
 * Holds the display state of a fashion radar block (title, optional subtitle, items and products)
 * and passes its id and saved list states to SavableUiState.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.pandakit.utils.ListState
import com.raldeno.pandakit.utils.SavableUiState

data class FashionRadarUiState(
    val uniqueId: String,
    val gender: GenderType,
    val title: String,
    val subtitle: String?,
    val items: List<FashionRadarItem>,
    val products: List<ProductSummary>,
    override val stateMap: Map<String, ListState>,
) : SavableUiState(uniqueId, stateMap)
