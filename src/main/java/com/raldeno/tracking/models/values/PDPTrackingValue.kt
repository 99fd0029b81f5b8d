/*
 * Product detail page tracking payloads, as immutable data classes under BaseTrackingModel; only
 * the measurement-unit value overrides toValueString, and the rest inherit the base conversion.
 */
package com.raldeno.tracking.models.values

import com.raldeno.tracking.models.BaseTrackingModel

/**
 * Sealed, so a when over PDPTrackingValue can cover these four subclasses exhaustively.
 */
sealed class PDPTrackingValue : BaseTrackingModel() {

    /**
     * Sent as the unit text itself instead of JSON.
     */
    data class DidToggleMeasurementUnitValue(
        val unit: String
    ) : PDPTrackingValue() {
        override fun toValueString() = unit
    }

    /**
     * productsDetails defaults to null, so callers may omit it.
     */
    data class OpenCloseSizeDropdownValue(
        val hasDifferentPrices: Boolean,
        val productCreationScale: String?,
        val sizeScaleViewed: String?,
        val recommendedSize: Boolean,
        val productsDetails: ProductDetails? = null,
    ) : PDPTrackingValue() {
        data class ProductDetails(
            val elegibleCredit: String?,
            val creditRewardValue: String?,
        )
    }

    data class AddToBagValue(
        val recommendedSize: Boolean?,
        val preOrder: String?,
    ) : PDPTrackingValue()

    /**
     * productId is required, while the size identifiers and order may be null.
     */
    data class RecommendedTailorSizeValue(
        val isEligible: Boolean,
        val sizeId: String?,
        val hasStock: Boolean,
        val order: Int?,
        val sizeScaleId: String?,
        val productId: Int,
        val sizeDescription: String?
    ) : PDPTrackingValue()
}
