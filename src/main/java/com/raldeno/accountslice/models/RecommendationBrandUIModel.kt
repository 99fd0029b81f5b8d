/*
 * Builds a list item for a recommended brand, laid out with item_recommendation_brand, from a
 * RecommendationBrand and a gender. Its image comes from the brand's products, and its data source
 * is a product search filtered by that gender and brand id.
 */
package com.raldeno.accountslice.models

import android.net.Uri
import com.raldeno.accountslice.R
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.recommendation.RecommendationBrand
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.search.source.ProductListDataSource

data class RecommendationBrandUIModel(
    val genderType: GenderType,
    val brandId: String?,
    val imgUrl: Uri?,
    val brandName: String?,
    override val dataSource: ProductListDataSource?
) : FavoriteDesignerUIModel(R.layout.item_recommendation_brand, dataSource) {
    companion object {
        fun fromRecommendationBrand(model: RecommendationBrand, genderType: GenderType) =
            RecommendationBrandUIModel(
                genderType,
                brandId = model.brandId,
                imgUrl = model.products.orEmpty().firstOrNull()?.images.orEmpty().firstOrNull()
                    ?.let { Uri.parse(it) },
                brandName = model.brandName,
                dataSource = ProductListDataSource.forSearchFilter(
                    SearchFilter.Builder().let {
                        it.contextFilter(
                            SearchFilter.Builder()
                                .gender(
                                    genderType.getGenderFilter()
                                )
                                .brandIds(model.brandId?.let { brandId -> setOf(brandId) })
                                .build()
                        )
                        it.build()
                    }

                )

            )
    }
}
