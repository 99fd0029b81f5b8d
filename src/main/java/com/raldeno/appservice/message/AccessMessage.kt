package com.raldeno.appservice.message

import com.squareup.moshi.JsonClass

/** A loyalty (Access) message for the user, with the promo offer it announces. */
@JsonClass(generateAdapter = true)
data class AccessMessage(
    val type: AccessType?,
    val message: String?,
    val deeplink: String?,
    val promoOffer: PromoOffer?,
    val id: String? = null,
) {
    enum class AccessType { BIRTHDAY_CAPTURE }

    @JsonClass(generateAdapter = true)
    data class PromoOffer(
        val code: String?,
        val discountValue: Double?,
        val currencyCode: String?,
        val minValue: Double?,
        val remainDays: Int?,
    )
}
