/*
 * Models the payloads attached to product detail page tracking events as a sealed hierarchy, with
 * one subclass per event. toValueString turns any payload into the string that is sent. Every
 * subclass except the measurement-unit toggle becomes Gson JSON.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.pdp

import com.google.gson.Gson

sealed class PDPTrackingValue {

    data class DidToggleMeasurementUnitValue(val unit: String) : PDPTrackingValue()

    data class RecommendedTailorSizeValue(
        val isEligible: Boolean,
        val sizeId: String?,
        val hasStock: Boolean,
        val order: Int?,
        val sizeScaleId: String?,
        val productId: Int,
        val sizeDescription: String?
    ) : PDPTrackingValue()

    data class OpenCloseSizeDropdownValue(
        val hasDifferentPrices: Boolean,
        val productCreationScale: String?,
        val sizeScaleViewed: String?,
        val recommendedSize: Boolean
    ) : PDPTrackingValue()

    data class AddToBagValue(
        val recommendedSize: Boolean?,
        val preOrder: String?
    ) : PDPTrackingValue()

    fun toValueString(): String {
        /**
         * For example, AddToBagValue(true, null) goes through Gson, which by default omits null
         * fields and yields {"recommendedSize":true}.
         */
        if (this !is DidToggleMeasurementUnitValue) {
            return Gson().toJson(this)
        }
        // The measurement unit is sent as its raw value instead of JSON
        return unit
    }
}
