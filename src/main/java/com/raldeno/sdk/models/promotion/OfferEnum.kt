/*
 * Offer kinds; None is OfferDTO's default when no kind is given.
 */
package com.raldeno.sdk.models.promotion

enum class OfferEnum {
    OfferMoneyOff,
    OfferPercentOff,
    OfferPercentOffShipping,
    OfferProducts,
    None,
}
