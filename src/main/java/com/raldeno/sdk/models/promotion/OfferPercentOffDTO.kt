package com.raldeno.sdk.models.promotion

/**
 * Share code offer percent off data items.
 */
data class OfferPercentOffDTO(
    /**
     * The percentage value of the discount
     */
    val discountPercentage: Double = 0.0,
    /**
     * The currency type in ISO format.

     * For example: 'EUR'
     */
    val currencyCode: String = "",
    /**
     * The minimum amount of the discount
     */
    val minValue: Double = 0.0,
    /**
     * The maximum amount of the discount
     */
    val maxValue: Double = 0.0
)
