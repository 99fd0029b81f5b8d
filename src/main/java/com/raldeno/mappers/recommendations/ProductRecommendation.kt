/*
 * Converts a marketing API product recommendation into its domain form, reducing each item to its
 * product id and score.
 */
package com.raldeno.mappers.recommendations

import com.raldeno.domainmodels.recommendations.ProductRecommendations
import com.raldeno.marketingapi.models.recommendations.ProductRecommendationDTO

/**
 * A null products list stays null rather than becoming an empty list, and item order is kept.
 */
fun ProductRecommendationDTO.toDomain(): com.raldeno.domainmodels.recommendations.ProductRecommendations =
    ProductRecommendations(
        id = this.id,
        products = this.products?.map {
            ProductRecommendations.ProductItem(
                product = ProductRecommendations.Product(it.productDTO.id),
                score = it.score
            )
        }
    )
