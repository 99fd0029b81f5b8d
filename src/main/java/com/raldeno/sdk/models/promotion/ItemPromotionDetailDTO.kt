/*
 * Per-item promotion result read from JSON; the private setters mean Kotlin callers cannot change
 * the values, which Gson writes to the fields through reflection.
 */
package com.raldeno.sdk.models.promotion

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ItemPromotionDetailDTO : Serializable {
    /**
     * Defaults to false, so JSON without this key reads as not a product offer.
     */
    @SerializedName("isProductOffer")
    var isProductOffer: Boolean = false
        private set

    @SerializedName("promotionEvaluationItemId")
    var promotionEvaluationItemId: String? = null
        private set

    @SerializedName("totalDiscountPercentage")
    var totalDiscountPercentage: Double = 0.0
        private set

    @SerializedName("totalDiscountValue")
    var totalDiscountValue: Double = 0.0
        private set

    @SerializedName("totalDiscountValuePerUnit")
    var totalDiscountValuePerUnit: Double = 0.0
        private set
}
