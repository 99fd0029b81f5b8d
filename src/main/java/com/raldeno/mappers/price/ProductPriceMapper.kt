/*
 * Maps SDK product-price DTOs to the ProductPrice domain model and adapts both ProductPrice and
 * ProductSummary into PriceComponentProductPrice. Tags and promotions are converted one element at
 * a time. The best price is derived from the DTO's typed price list.
 */
package com.raldeno.mappers.price

import com.raldeno.domainmodels.price.PriceTag
import com.raldeno.domainmodels.product.PriceComponentProductPrice
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.mappers.promotion.toDomain
import com.raldeno.sdk.models.price.ProductPriceDTO

fun ProductPrice.asProductPrice() = PriceComponentProductPrice(
    promotions = promotions,
    priceInclTaxes = priceInclTaxes,
    bestPrice = bestPrice,
    priceWithoutPromotion = priceWithoutPromotion,
    discountRate = discountRate,
    priceTags = tags,
    creditReward = creditReward,
    discountInclTaxes = discountInclTaxes
)

/**
 * Several abbreviated DTO tags map to spelled-out domain names, for example DDP becomes
 * DELIVERED_DUTY_PAID. Because this when is an expression, a new DTO constant stops compiling
 * until it is added here.
 */
fun ProductPriceDTO.PriceTag.toDomain() = when (this) {
    ProductPriceDTO.PriceTag.REGULAR_SALE -> PriceTag.REGULAR_SALE
    ProductPriceDTO.PriceTag.PRIVATE_SALE -> PriceTag.PRIVATE_SALE
    ProductPriceDTO.PriceTag.VIP_PRIVATE_SALE -> PriceTag.VIP_PRIVATE_SALE
    ProductPriceDTO.PriceTag.DDP -> PriceTag.DELIVERED_DUTY_PAID
    ProductPriceDTO.PriceTag.VAT -> PriceTag.VALUE_ADDED_TAX
    ProductPriceDTO.PriceTag.DAP -> PriceTag.DELIVERED_AT_PLACE
    ProductPriceDTO.PriceTag.FTA -> PriceTag.FREE_TRADE_AGREEMENT
    ProductPriceDTO.PriceTag.DDU -> PriceTag.DELIVERED_DUTY_UNPAID
}

/**
 * A null currency code becomes an empty string, and null promotions become an empty list. Tags are
 * mapped without a null check.
 */
fun ProductPriceDTO.toDomain() = ProductPrice(
    currencyIsoCode = currencyIsoCode ?: "",
    priceInclTaxes = priceInclTaxes,
    discountRate = discountRate,
    discountInclTaxes = discountInclTaxes,
    tags = tags.map { it.toDomain() },
    priceWithoutPromotion = priceWithoutPromotion,
    promotions = promotions?.map { it.toDomain() } ?: emptyList(),
    creditReward = creditReward,
    bestPrice = prices.toDomain()
)

/**
 * Only five fields are filled: price becomes priceInclTaxes, priceWithoutDiscount becomes
 * priceWithoutPromotion and discountPercentage becomes discountRate. Tags, creditReward and
 * discountInclTaxes take the constructor defaults.
 */
fun ProductSummary.asProductPrice() = PriceComponentProductPrice(
    promotions = promotions,
    priceInclTaxes = price,
    priceWithoutPromotion = priceWithoutDiscount,
    discountRate = discountPercentage,
    bestPrice = bestPrice
)
