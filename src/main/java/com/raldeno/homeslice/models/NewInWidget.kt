package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.recommendation.ProductDetail

/**
 * NewInUiState takes its title from here, defaulting to empty, and its indicator state.
 */
data class NewInWidget(
    override val title: String?,
    val gender: GenderType?
) : HomeWidget(), DraggableIndicatorProvider {
    /** The new-in products of the row, once loaded; outside equals and copy. */
    var items: List<ProductDetail> = emptyList()
}
