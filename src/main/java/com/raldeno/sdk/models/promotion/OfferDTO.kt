/*
 * Typed offer: an enum kind plus non-null money-off and percent-off blocks.
 */
package com.raldeno.sdk.models.promotion

data class OfferDTO(
    val type: OfferEnum = OfferEnum.None,
    val offerMoneyOff: OfferMoneyOffDTO = OfferMoneyOffDTO(),
    val offerPercentOff: OfferPercentOffDTO = OfferPercentOffDTO(),
)
