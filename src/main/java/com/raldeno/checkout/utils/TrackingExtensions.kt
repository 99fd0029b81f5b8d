/*
 * Turns a checkout item's applied promotions into a Gson JSON tree for tracking. Only evaluation
 * entries whose id matches the item's promotion detail are used. Each of their eligible offers
 * adds one entry, typed as a money-off or percent-off discount with its name and promo code. With
 * no match the list is empty and the tree is an empty array.
 */
package com.raldeno.checkout.utils

import com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary.Promotion
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import com.raldeno.sdk.provider.GsonProvider
import com.google.gson.JsonElement

fun CheckoutItemDTO.formatPromotions(promotions: List<PromotionEvaluationItemDTO>): JsonElement? {
    val promotionList = ArrayList<Promotion>()
    promotions.forEach { promotionApplied ->
        if (promotionApplied.id == this.promotionDetail?.promotionEvaluationItemId) {
            promotionApplied.eligiblePromotions.forEach { eligiblePromotion ->
                eligiblePromotion.eligibleOffers.forEach offers@{ offer ->
                    offer.offerMoneyOff?.let { offerMoneyOff ->
                        promotionList.add(Promotion(eligiblePromotion.displayName,
                                "moneyOff",
                                offerMoneyOff.discount,
                                eligiblePromotion.promoCode))
                        // Acts as a continue, so an offer with a money-off part never also adds
                        // its percent-off part.
                        return@offers
                    }
                    // Offers with neither discount kind add nothing.
                    offer.offerPercentOff?.let { offerPercentOff ->
                        promotionList.add(Promotion(eligiblePromotion.displayName,
                                "percentOff",
                                offerPercentOff.discount,
                                eligiblePromotion.promoCode))
                    }
                }
            }
        }
    }

    return GsonProvider.getInstance().toJsonTree(promotionList)
}
