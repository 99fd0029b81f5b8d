package com.raldeno.appservice.referral

import com.raldeno.appkit.moshi.FallbackNullEnum
import com.raldeno.appservice.promo.PromoCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Referral(
  /**
   * Promo code this Referral contains.
   */
  val promoCode: PromoCode?,

  /**
   * ID of the referee.
   */
  val refereeId: String?,

  /**
   * ID of the referrer.
   */
  val refererId: String?,

  /**
   * Status of this Referral.
   */
  val referralStatus: Status?
) {

  @FallbackNullEnum
  enum class Status {

    @Json(name = "ENROLL") ENROLL,

    @Json(name = "AWAIT") AWAIT,

    @Json(name = "REFUND") REFUND,

    @Json(name = "FULFILL") FULFILL,
  }
}
