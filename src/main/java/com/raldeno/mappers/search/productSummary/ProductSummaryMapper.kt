package com.raldeno.mappers.search.productSummary

import com.raldeno.domainmodels.category.ProductGender
import com.raldeno.domainmodels.search.productSummary.PriceType
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.mappers.brand.asDTO
import com.raldeno.mappers.brand.toDomain
import com.raldeno.mappers.category.asDTO
import com.raldeno.mappers.category.toDomain
import com.raldeno.mappers.image.asDTO
import com.raldeno.mappers.image.toDomain
import com.raldeno.mappers.label.asDTO
import com.raldeno.mappers.label.toDomain
import com.raldeno.mappers.price.toDomain
import com.raldeno.mappers.product.toDomain
import com.raldeno.mappers.promotion.asDTO
import com.raldeno.mappers.promotion.toDomain
import com.raldeno.mappers.search.asDTO
import com.raldeno.mappers.search.toDomain
import com.raldeno.sdk.models.search.ProductSummaryDTO

/**
 * Keeps the source's iteration order; an empty collection gives an empty list.
 */
fun Collection<ProductSummary>.asDTO(): List<ProductSummaryDTO> = this.map { it.asDTO() }

fun Collection<ProductSummaryDTO>.toDomain(): List<ProductSummary> = this.map { it.toDomain() }

fun ProductSummary.asDTO(): ProductSummaryDTO {
    // Most arguments are positional, so this call depends on the DTO constructor's parameter
    // order. Prices, attributes and ranking data are not passed here, so those fields come from
    // the DTO's own defaults.
    return ProductSummaryDTO(
        id,
        shortDescription,
        gender?.let {
            when (it) {
                ProductGender.WOMAN -> ProductSummaryDTO.Gender.WOMAN
                ProductGender.MAN -> ProductSummaryDTO.Gender.MAN
                ProductGender.UNISEX -> ProductSummaryDTO.Gender.UNISEX
                ProductGender.KID -> ProductSummaryDTO.Gender.KID
                // The DTO has no DEFAULT gender, so DEFAULT is sent as null. Read back, it stays
                // null: DEFAULT becomes null, which becomes null.
                ProductGender.DEFAULT -> null
            }
        },
        images.asDTO(),
        merchantId,
        brand?.asDTO(),
        quantity, when (tag) {
            ProductSummary.Tag.NO_TAG -> ProductSummaryDTO.Tag.NO_TAG
            ProductSummary.Tag.NEW_SEASON -> ProductSummaryDTO.Tag.NEW_SEASON
            ProductSummary.Tag.OUT_OF_STOCK -> ProductSummaryDTO.Tag.OUT_OF_STOCK
            ProductSummary.Tag.COMING_SOON -> ProductSummaryDTO.Tag.COMING_SOON
            ProductSummary.Tag.EXCLUSIVE -> ProductSummaryDTO.Tag.EXCLUSIVE
        },
        availableAt,
        price,
        priceWithoutDiscount,
        currencyIsoCode = currencyIsoCode,
        priceType = priceType?.let {
            when (it) {
                PriceType.FULL_PRICE -> ProductSummaryDTO.PriceType.FULL_PRICE
                PriceType.SALE -> ProductSummaryDTO.PriceType.SALE
                PriceType.PRIVATE_SALE -> ProductSummaryDTO.PriceType.PRIVATE_SALE
            }
        },
        isExclusive = isExclusive,
        labels = labels.map { it.asDTO() },
        categories = categories.map { it.asDTO() },
        groupedEntries = groupedEntries?.asDTO(),
        groupedBy = groupedBy?.asDTO(),
        promotions = promotions?.map { it.asDTO() },
        promotionPercentage = discountPercentage ?: -1.0
    )
}

fun ProductSummaryDTO.toDomain(): ProductSummary {
    // Constructor arguments are positional up to prices, so their order must match
    // ProductSummary's parameters.
    return ProductSummary(
        id, shortDescription,
        gender?.let {
            when (it) {
                ProductSummaryDTO.Gender.WOMAN -> ProductGender.WOMAN
                ProductSummaryDTO.Gender.MAN -> ProductGender.MAN
                ProductSummaryDTO.Gender.UNISEX -> ProductGender.UNISEX
                ProductSummaryDTO.Gender.KID -> ProductGender.KID
            }
        }, images.toDomain(),
        merchantId,
        brand?.toDomain(),
        quantity,
        when (tag) {
            ProductSummaryDTO.Tag.NO_TAG -> ProductSummary.Tag.NO_TAG
            ProductSummaryDTO.Tag.NEW_SEASON -> ProductSummary.Tag.NEW_SEASON
            ProductSummaryDTO.Tag.OUT_OF_STOCK -> ProductSummary.Tag.OUT_OF_STOCK
            ProductSummaryDTO.Tag.COMING_SOON -> ProductSummary.Tag.COMING_SOON
            ProductSummaryDTO.Tag.EXCLUSIVE -> ProductSummary.Tag.EXCLUSIVE
        },
        availableAt,
        price,
        priceWithoutDiscount,
        currencyIsoCode,
        priceType?.let {
            when (it) {
                ProductSummaryDTO.PriceType.FULL_PRICE -> PriceType.FULL_PRICE
                ProductSummaryDTO.PriceType.SALE -> PriceType.SALE
                ProductSummaryDTO.PriceType.PRIVATE_SALE -> PriceType.PRIVATE_SALE
            }
        },
        isExclusive,
        labels.map { it.toDomain() },
        categories.map { it.toDomain() },
        groupedEntries?.toDomain(),
        groupedBy?.toDomain(),
        promotions?.map { it.toDomain() },
        promotionPercentage,
        prices = prices.toDomain(),
        attributes = attributes.map { it.toDomain() },
        rankingId = explanation?.ranking?.id
    )
}
