package com.raldeno.productslice.model

import com.raldeno.pandakit.size.ATBRecommendationItem

/** The add-to-bag recommendation sheet; [realItems] drops repeated products and fills whole rows of the grid. */
data class ATBRecommendationUiState(val originItems: List<ATBRecommendationItem>) {
    val realItems: List<ATBRecommendationItem> = originItems.distinctBy { it.productId }.let { items ->
        if (items.size > COLUMNS) items.take(items.size - items.size % COLUMNS) else items
    }

    companion object {
        const val COLUMNS = 3
    }
}
