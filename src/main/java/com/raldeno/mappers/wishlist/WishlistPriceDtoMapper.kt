package com.raldeno.mappers.wishlist

import com.raldeno.domainmodels.price.Price
import com.raldeno.mappers.price.toDomain
import com.raldeno.mappers.promotion.asDTO
import com.raldeno.sdk.models.price.PriceDTO
import com.raldeno.sdk.models.price.ProductPriceDTO

/** The SDK form of a domain [Price]; each tag goes back to the DTO tag that maps to it. */
fun Price.toDto(): PriceDTO = PriceDTO(
    priceInclTaxes = priceInclTaxes,
    discountExclTaxes = discountExclTaxes,
    discountInclTaxes = discountInclTaxes,
    discountRate = discountRate,
    tags = tags.mapNotNull { tag -> ProductPriceDTO.PriceTag.values().firstOrNull { it.toDomain() == tag } },
    priceWithoutPromotion = priceWithoutPromotion,
    promotions = promotions.map { it.asDTO() },
    creditReward = creditReward,
)
