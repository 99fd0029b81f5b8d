/*
 * Currency code and discount amount; discount defaults 0.0, code null.
 */
package com.raldeno.domainmodels.bag

data class OfferConditions(

    val currencyCode: String? = null,

    val discount: Double = 0.0
)
