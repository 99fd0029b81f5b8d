/*
 * Promotion identifiers plus its offers, which default to an empty list.
 */
package com.raldeno.domainmodels.bag

data class EligiblePromotion(

    val promoCode: String? = null,

    val displayName: String? = null,

    val promotionId: String? = null,

    val eligibleOffers: List<EligibleOffer> = listOf()
)
