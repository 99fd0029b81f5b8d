/*
 * Converts promotions between the SDK transfer object and the domain model in both directions,
 * copying the same five fields unchanged.
 */
package com.raldeno.mappers.promotion

import com.raldeno.domainmodels.product.Promotions
import com.raldeno.sdk.models.products.PromotionsDTO

fun PromotionsDTO.toDomain(): Promotions =
    Promotions(
        id = id,
        displayName = displayName,
        price = price,
        promotionPercentage = promotionPercentage,
        creditReward = creditReward
    )

/**
 * Keeps list order and size, so an empty list maps to an empty list.
 */
fun List<PromotionsDTO>.toDomain(): List<Promotions> = this.map { it.toDomain() }

fun Promotions.asDTO(): PromotionsDTO =
    PromotionsDTO(
        id = id,
        displayName = displayName,
        price = price,
        promotionPercentage = promotionPercentage,
        creditReward = creditReward
    )
