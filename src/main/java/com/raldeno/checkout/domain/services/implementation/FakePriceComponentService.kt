/*
 * Returns one placeholder final-price component for both checkout and order confirmation and
 * ignores every price and promotion argument, so screens can render a price row without real
 * pricing data.
 */
package com.raldeno.checkout.domain.services.implementation

import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.branding.ds.compose.priceview.DSPriceType
import com.raldeno.checkout.domain.services.contracts.PriceComponentService
import com.raldeno.sdk.models.promotion.EligiblePromotionDTO

class FakePriceComponentService : PriceComponentService {

    /**
     * All five inputs are unused, so null and real values give the same one-element list.
     */
    override fun getCheckoutPriceComponents(fullPrice: Double?, price: Double?, saleDiscount: Double?, saleRate: Double?, eligiblePromotionsDTO: List<EligiblePromotionDTO?>?
    ): List<DSPriceComponent> {
        return listOf(
            DSPriceComponent(price = "Fake Price Component", priceType = DSPriceType.FINAL_PRICE)
        )
    }

    /**
     * Same fixed entry as at checkout.
     */
    override fun getOrderConfirmationPriceComponents(fullPrice: Double?, price: Double?, saleDiscount: Double?, saleRate: Double?, eligiblePromotionsDTO: List<EligiblePromotionDTO?>?
    ): List<DSPriceComponent> {
        return listOf(
            DSPriceComponent(price = "Fake Price Component", priceType = DSPriceType.FINAL_PRICE)
        )
    }

}
