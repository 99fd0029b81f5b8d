/*
 * Money-off terms: a discount, a currency and min/max bounds, all with non-null defaults.
 */
package com.raldeno.sdk.models.promotion

data class OfferMoneyOffDTO (
    val discountValue: Double = 0.0,
    val currencyCode: String = "",
    val minValue: Double = 0.0,
    val maxValue: Double = 0.0
)
