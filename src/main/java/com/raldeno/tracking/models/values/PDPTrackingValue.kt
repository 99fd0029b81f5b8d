package com.raldeno.tracking.models.values

import com.raldeno.tracking.models.BaseTrackingModel
import kotlin.reflect.full.memberProperties

/**
 * Sealed, so a when over these values can be exhaustive without an else branch.
 */
sealed class PDPTrackingValue : BaseTrackingModel() {

    /**
     * With unit as the only property, the reflective override yields the unit text. Adding a
     * property may change which one it reads.
     */
    data class DidToggleMeasurementUnitValue(
        val unit: String
    ) : PDPTrackingValue() {
        // Value of the first member property found by reflection, or "null" when there is none
        override fun toValueString() =
            DidToggleMeasurementUnitValue::class.memberProperties.firstOrNull()?.getter?.call(this).toString()
    }

    /**
     * productsDetails defaults to null, so callers may leave it out.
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
