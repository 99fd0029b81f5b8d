/*
 * Contract that turns nullable price figures and eligible promotions into design-system price
 * components, with separate methods for checkout and order confirmation that take the same inputs,
 * any of which may be null.
 */
package com.raldeno.checkout.domain.services.contracts

import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.sdk.models.promotion.EligiblePromotionDTO

interface PriceComponentService {

    fun getCheckoutPriceComponents(
        fullPrice: Double?,
        price: Double?,
        saleDiscount: Double?,
        saleRate: Double?,
        eligiblePromotionsDTO: List<EligiblePromotionDTO?>?
    ): List<DSPriceComponent>

    fun getOrderConfirmationPriceComponents(
        fullPrice: Double?,
        price: Double?,
        saleDiscount: Double?,
        saleRate: Double?,
        eligiblePromotionsDTO: List<EligiblePromotionDTO?>?
    ): List<DSPriceComponent>
}
