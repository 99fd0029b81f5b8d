/*
 * Holds a recommendation row's display data and maps a content recommendation group, together with
 * product cards and a data source built elsewhere, into that row.
 */
package com.raldeno.categoryslice.model

import com.raldeno.categoryslice.R
import com.raldeno.pandakit.content.models.RecommendationGroup
import com.raldeno.pandakit.search.source.ProductListDataSource

data class RecommendationWidget(
    val title: String,
    val subTitle: String?,
    val entryType: String = "Shop by recommendation",
    val productCards: List<ProductCardItem>,
    val dataSource: ProductListDataSource,
    val buttonText: String
) : CategoryUIModel(R.layout.list_item_category_recommendation) {

    companion object {
        /**
         * A null title or buttonTitle becomes an empty string, subTitle stays nullable, and
         * entryType keeps its default value.
         */
        fun RecommendationGroup.convert(products: List<ProductCardItem>, dataSource: ProductListDataSource): RecommendationWidget {
            return RecommendationWidget(
                title = title.orEmpty(),
                subTitle = subTitle,
                productCards = products,
                dataSource = dataSource,
                buttonText = buttonTitle.orEmpty()
            )
        }
    }
}
