/*
 * Icon and logo choices, which Gson maps from the hyphenated keys in their annotations.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

enum class CardIconDTO {
    @SerializedName("iconography-icons-megaphone")
    ICON_MEGAPHONE,

    @SerializedName("iconography-icons-tag")
    ICON_TAG,

    @SerializedName("logos-access")
    LOGO_ACCESS,

    @SerializedName("logos-access-tiered")
    LOGO_ACCESS_TIERED,

    /**
     * Only the serialized key is used in JSON, so renaming the constant leaves the wire format
     * unchanged.
     */
    @SerializedName("logos-payment-creditcard-americanexpress")
    LOGO_PAYMENT_CARD,

    @SerializedName("logos-payment-paymentmethod-klarna")
    LOGO_PAYMENT_KLARNA
}
