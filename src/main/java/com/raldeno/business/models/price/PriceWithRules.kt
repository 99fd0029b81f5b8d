package com.raldeno.business.models.price

/**
 * This class contains necessary data to know a price type, priceToPay and fullPrice
 *
 * @property type indicates a price type
 * @property fullPrice indicates a full price
 * @property priceToPay indicates a price with sales or discounts applied
 *
 * @see FFbPriceType
 */
data class PriceWithRules(
    var type: FFbPriceType,
    var fullPrice: Double,
    var priceToPay: Double,
)
