package com.raldeno.domain.usecase.price.component.factory

import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceType

/**
 * Each creator fixes the PriceType, or defaults it, and fills only the fields that type uses. The
 * rest are left null.
 */
object PriceComponentFactory {
    /**
     * value goes into the first constructor slot and content into the second, which is the reverse
     * of this function's parameter order.
     */
    fun createBestPrice(content: String, value: String, priceType: PriceType = PriceType.BEST_PRICE) =
        PriceComponent(value, content, priceType)

    /**
     * The base price of a product without a best price: its final price [value] as a plain price.
     * The strike price [content] is not shown; a price row draws a description before the price.
     */
    fun createBasePrice(content: String, value: String, priceType: PriceType = PriceType.FINAL_PRICE) =
        PriceComponent(null, value, priceType)

    /**
     * content is not passed here, so it takes PriceComponent's own default.
     */
    fun createCreditReward(description: String, priceType: PriceType = PriceType.REWARD_CREDIT_FULL) =
        PriceComponent(description, priceType = priceType)

    fun createFinalPrice(content: String?, priceType: PriceType = PriceType.FINAL_PRICE) =
        PriceComponent(null, content, priceType)

    fun createInstallment(content: String) =
        PriceComponent(null, content, PriceType.INSTALLMENTS)

    fun createLabel(description: String?, content: String? = null, priceType: PriceType) =
        PriceComponent(description, content, priceType)

    fun createStrikeThroughPrice(content: String) =
        PriceComponent(null, content, PriceType.FINAL_PRICE_STRIKE_THROUGH)

    fun createStrikeThroughSalePrice(content: String) =
        PriceComponent(null, content, PriceType.FINAL_PRICE_STRIKE_THROUGH_SALE)

    fun createTaxInfo(taxInfo: String) =
        PriceComponent(null, taxInfo, PriceType.TAX_INFO)
}
