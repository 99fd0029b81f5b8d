/*
 * Per-item totals, each defaulting to -1.0 when not supplied.
 */
package com.raldeno.domainmodels.bag

data class BagItemSummary(
    val subTotalOriginalAmount: Double = -1.0,
    val subTotalAmount: Double = -1.0,
    val grandTotal: Double = -1.0
)
