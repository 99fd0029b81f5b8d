package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

/**
 * Define the style of messaging.
 */
enum class StyleTypeDTO {
    /**
     * Contextual message related to a sale.
     */
    @SerializedName("sale")
    SALE,

    /**
     * Contextual message related to a promotion.
     */
    @SerializedName("promotional")
    PROMOTIONAL,

    /**
     * Contextual message related to loyalty.
     */
    @SerializedName("loyalty")
    LOYALTY,

    /**
     * Contextual message generic.
     */
    @SerializedName("generic")
    GENERIC,

    /**
     * Contextual message related to subscriptions.
     */
    @SerializedName("subscription")
    SUBSCRIPTION
}
