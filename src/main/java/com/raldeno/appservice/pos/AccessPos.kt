/*
 * Describes one access message from the service: an optional type, text, deeplink and promo offer.
 * Every field is nullable, so a field missing from the JSON becomes null. The @Json names map each
 * wire string, such as "WelcomeGift", to an enum constant.
 */
package com.raldeno.appservice.pos

import com.raldeno.appkit.moshi.FallbackNullEnum
import com.raldeno.appkit.moshi.NullableDouble
import com.raldeno.appkit.moshi.NullableInt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessPos(
    val type: PosType?,
    val message: String?,
    val deeplink: String?,
    val promoOffer: PromoOffer?
) {
    @FallbackNullEnum
    enum class PosType {
        @Json(name = "WelcomeGift")
        WELCOME_GIFT,
        @Json(name = "BirthdayReward")
        BIRTHDAY_REWARD,
        @Json(name = "FreeShippingReward")
        FREE_SHIPPING_REWARD,
    }

    @JsonClass(generateAdapter = true)
    data class PromoOffer(
        val code: String?,
        @NullableDouble
        val discountValue: Double?,
        val currencyCode: String?,
        @NullableDouble
        val minValue: Double?,
        @NullableInt
        val remainDays: Int?,
    )
}
