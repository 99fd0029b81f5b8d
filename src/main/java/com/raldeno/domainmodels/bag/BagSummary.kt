/*
 * Holds a bag's money totals, currency and timestamp strings as immutable values.
 */
package com.raldeno.domainmodels.bag

/**
 * Amounts default to 0.0 and strings to null, so partial data still builds.
 */
data class BagSummary(

    val currency: String? = null,

    val subTotalAmount: Double = 0.0,

    val subTotalOriginalAmount: Double = 0.0,

    val totalDiscount: Double = 0.0,

    val totalShippingFee: Double = 0.0,

    val totalTaxes: Double = 0.0,

    val dateCreated: String? = null,

    val dateUpdated: String? = null,

    val grandTotal: Double = 0.0,

    val subTotalAmountExclTaxes: Double = 0.0,

    val totalProductPromotionDiscount: Double = 0.0,

    val totalCreditReward: Double = 0.0
)
