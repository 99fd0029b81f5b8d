package com.raldeno.checkout.domain.services.implementation

import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.branding.ds.compose.priceview.DSPriceType
import com.raldeno.branding.ds.compose.priceview.PriceComponentStyle
import com.raldeno.checkout.domain.services.contracts.PriceComponentService
import com.raldeno.sdk.models.promotion.EligiblePromotionDTO

class FakePriceComponentService : PriceComponentService {

    /**
     * Returns one fixed final-price entry whatever the inputs, including all nulls.
     */
    override fun getCheckoutPriceComponents(fullPrice: Double?, price: Double?, saleDiscount: Double?, saleRate: Double?, eligiblePromotionsDTO: List<EligiblePromotionDTO?>?
    ): List<DSPriceComponent> {
        return listOf(
            DSPriceComponent(
            text =  "Fake Price Component",
            compareText =  "",
            type = DSPriceType.FINAL_PRICE,
            priceComponentStyle =  { PriceComponentStyle.ORDER_CONFIRMATION_SUB_TOTAL })
        )
    }

    /**
     * Same entry as at checkout, but styled as the order-confirmation total rather than the
     * subtotal.
     */
    override fun getOrderConfirmationPriceComponents(fullPrice: Double?, price: Double?, saleDiscount: Double?, saleRate: Double?, eligiblePromotionsDTO: List<EligiblePromotionDTO?>?
    ): List<DSPriceComponent> {
        return listOf(
            DSPriceComponent(
                text =  "Fake Price Component",
                compareText =  "",
                type = DSPriceType.FINAL_PRICE,
                priceComponentStyle =  { PriceComponentStyle.ORDER_CONFIRMATION_TOTAL })
        )
    }

}
