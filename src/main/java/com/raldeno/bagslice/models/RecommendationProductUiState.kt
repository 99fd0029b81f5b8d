/*
 * Turns a product recommendation into bag list entries: a product-type title entry followed by one
 * entry holding all kept products, or null when none remain. The first entity supplies the
 * category id and title name, and the card height depends on whether any kept product shows a
 * reduced price.
 */
package com.raldeno.bagslice.models

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.product.ProductRecommendation
import com.raldeno.bagslice.R
import com.raldeno.pandakit.uimodel.ProductItemUiModel

data class RecommendationProductUiState(
    val items: List<ProductItemUiModel>,
    val categoryId: String?,
    val cardHeight: Dp
) : BagItemUIModel("ITEM_WITHOUT_HEADER_TAG") {
    companion object {
        fun toBagItems(productRecommendation: ProductRecommendation): List<BagItemUIModel>? {
            // Set when any item shows a reduced price; it decides the card height for the whole row.
            var containerSelect = false
            // A null price, or a null price object, passes this filter because null compares
            // unequal to 0.0.
            val items = productRecommendation.products?.filter {
                // Drops entries whose price is exactly 0.0.
                it.price?.price != 0.0
            }?.map {
                ProductItemUiModel.fromProductSummary(it)
            }?.onEach {
                // The list operations run eagerly, so this flag is final before the let block
                // below reads it.
                if (it.isPriceReduced) {
                    containerSelect = true
                }
            }?.ifEmpty {
                null
            }
            return items?.let {
                val entity = productRecommendation.entities?.firstOrNull()
                // Unlike the brand title, a blank entity name is not filtered out here and still
                // selects the formatted string.
                val title =
                    entity?.name?.let {
                        localizedString(
                            R.string.bag_bag_empty_bag_recommendation_category,
                            it
                        )
                    }
                        ?: localizedString(R.string.bag_bag_empty_bag_recommendation_category_default)
                // For example, two kept products with one reduced give a 172.dp row, and with none
                // reduced the row is 156.dp.
                return listOf(
                    RecommendationTitleUiState(
                        title,
                        entity?.categoryId,
                        categoryTitle = entity?.name,
                        type = RecommendationTitleUiState.Type.PRODUCT
                    ),
                    RecommendationProductUiState(
                        items,
                        entity?.categoryId,
                        if (containerSelect) 172.dp else 156.dp
                    )
                )
            }
        }
    }
}
