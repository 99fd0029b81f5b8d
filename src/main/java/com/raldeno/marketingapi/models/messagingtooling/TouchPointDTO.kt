package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

/**
 * Define the touch point code mapped to a specific place on the storefront.
 */
enum class TouchPointDTO {
    /**
     * Product tag.
     */
    @SerializedName("pdp-product-tag")
    PRODUCT_TAG,

    /**
     * Global point of sales.
     */
    @SerializedName("global-pos")
    GLOBAL_POS,

    /**
     * PDP information card.
     */
    @SerializedName("pdp-information-card")
    PDP_INFORMATION_CARD,

    /**
     * PDP information card 2.
     */
    @SerializedName("pdp-information-card-2")
    PDP_INFORMATION_CARD_2,

    /**
     * Bag information card.
     */
    @SerializedName("bag-information-card")
    BAG_INFORMATION_CARD,

    /**
     * Bag information card 2.
     */
    @SerializedName("bag-information-card-2")
    BAG_INFORMATION_CARD_2,

    /**
     * Home pop-up.
     */
    @SerializedName("homepage-popup")
    HOME_POP_UP,

    /**
     * PDP callout.
     */
    @SerializedName("pdp-callout")
    PDP_CALLOUT
}
