/*
 * Holds the mutable notify-me tracking state that the dispatcher fills in and the event builders
 * read. Fields stay null until a setter assigns them, hasError starts as false, and value is only
 * set through the recommended-size JSON helper.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.notifyMe

import com.raldeno.core.tracking_v2.TrackingModel
import com.google.gson.JsonObject

class ProductNotifyMeTrackingModel: TrackingModel() {

    var productId: Int? = null
    var itemSize: String? = null
    var interactionType: Boolean? = null
    /**
     * This default holds until setInitialTrackingInfo runs, which overwrites it and falls back to
     * "dropdown".
     */
    var actionArea: String = "product unavailable"
    var value: String? = null

    companion object {
        const val RECOMMENDED_SIZE= "recommendedSize"
    }

    var hasError: Boolean = false

    /**
     * Passing true stores value as {"recommendedSize":true}, and passing false stores
     * {"recommendedSize":false}.
     */
    fun setRecommendedSizeValueInfo(isRecommendedSizeSelected: Boolean) {
        val jsonObject = JsonObject().apply {
            addProperty(RECOMMENDED_SIZE, isRecommendedSizeSelected)
        }
        value = jsonObject.toString()
    }
}
