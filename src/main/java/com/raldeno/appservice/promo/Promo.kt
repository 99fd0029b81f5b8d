package com.raldeno.appservice.promo

import java.io.Serializable

enum class MyOfferType { OFFER_MONEY_OFF, OFFER_PERCENT_OFF, OFFER_PERCENT_OFF_SHIPPING, OFFER_FREE_SHIPPING }

/** A promo code; source names the programme that issued it. */
data class PromoCode(
    val code: String?,
    val title: String? = null,
    val description: String? = null,
    val source: Source? = null,
    val redemptionMethod: RedemptionMethod? = null,
) : Serializable {
    enum class Source { WG_ACCESS, BR_ACCESS }

    /** How the promotion is redeemed: applied at checkout by itself, or by entering the code. */
    enum class RedemptionMethod { AUTO_APPLY, PROMO_CODE }

    /** Text of the code's label on product cards. */
    fun label(): String? = title
}

/** A coupon of the user's wallet, with the promo codes it is tagged with. */
data class Entry(
    val id: String,
    val code: String? = null,
    val title: String? = null,
    val status: Status? = null,
    val tags: List<PromoCode>? = null,
) : Serializable {
    enum class Status { VALID, CONSUMED, EXPIRED, CLAIMABLE, CLAIMED }
}

data class Promotion(
    val id: String,
    val code: String? = null,
    val title: String? = null,
    val offers: List<Offer>? = null,
) : Serializable {
    enum class OfferType { OFFER_MONEY_OFF, OFFER_PERCENT_OFF, OFFER_FREE_SHIPPING }

    /** Money off is the discount amount when the order reaches threshold. */
    data class Offer(
        val type: OfferType?,
        val offerMoneyOff: MoneyOff? = null,
    ) : Serializable

    data class MoneyOff(val amount: Double, val threshold: Double? = null) : Serializable
}
