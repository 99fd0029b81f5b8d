/*
 * Pairs an offer type string with optional money-off and percent-off conditions.
 */
package com.raldeno.domainmodels.bag

data class EligibleOffer(

    val type: String? = null,

    val offerMoneyOff: OfferConditions? = null,

    val offerPercentOff: OfferConditions? = null
)
