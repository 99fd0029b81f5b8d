/*
 * Describes one typed price of a product summary as Gson reads it from JSON, with each property
 * bound to the key in its SerializedName annotation. The nested enum tells which kind of price the
 * numeric fields describe, and every number defaults to -1.0 so a missing value stays apart from a
 * real zero.
 */
package com.raldeno.sdk.models.search

import com.raldeno.sdk.models.products.PromotionsDTO
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProductSummaryTypedPriceDTO(
    @SerializedName("type") val type: Type = Type.UNDEFINED,
    @SerializedName("price") val price: Double = -1.0,
    @SerializedName("priceWithoutDiscount") val priceWithoutDiscount: Double = -1.0,
    @SerializedName("priceWithoutPromotion") val priceWithoutPromotion: Double = -1.0,
    @SerializedName("discountPercentage") val discountPercentage: Double = -1.0,
    @SerializedName("promotionPercentage") val promotionPercentage: Double = -1.0,
    @SerializedName("promotions") val promotions: List<PromotionsDTO>? = null
) : Serializable {

    /**
     * Kind of this typed price. Below the possible values that this [type] can assume:
     *
     * - (empty): [UNDEFINED]
     * - BestPromotionalPrice: [BEST_PROMOTIONAL_PRICE]
     *
     */
    enum class Type {

        /**
         * An empty string under "type" in the JSON deserializes to this constant, which is also
         * the property default.
         */
        @SerializedName("") UNDEFINED,
        @SerializedName("BestPromotionalPrice") BEST_PROMOTIONAL_PRICE
    }

}
