/*
 * Holds the totals shown in the bag summary as Doubles, with the tax type and the available item
 * count.
 */
package com.raldeno.farfetchshop.features.bag.uimodels

import com.raldeno.domain.models.FFPriceTaxesType

data class BagSummaryUIModel(
    val totalAvailableItems: Int,
    val taxType: FFPriceTaxesType,
    val subTotal: Double,
    val grandTotal: Double,
    val shipping: Double,
    val totalDiscountOnSales: Double,
    val promotion: Double,
    val totalCreditReward: Double
)
