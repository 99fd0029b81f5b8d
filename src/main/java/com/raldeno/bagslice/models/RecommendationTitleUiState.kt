/*
 * Models a bag list title row with an optional category or product listing link, tagged
 * ITEM_WITHOUT_HEADER_TAG and typed BRAND unless set.
 */
package com.raldeno.bagslice.models

import com.raldeno.pandakit.navigations.ProductListingParameter

data class RecommendationTitleUiState(
    val title: String,
    val categoryId: String? = null,
    val productListingParameter: ProductListingParameter? = null,
    val categoryTitle: String? = null,
    val type: Type = Type.BRAND
) : BagItemUIModel("ITEM_WITHOUT_HEADER_TAG") {
    enum class Type {
        PRODUCT,
        BRAND
    }
}
