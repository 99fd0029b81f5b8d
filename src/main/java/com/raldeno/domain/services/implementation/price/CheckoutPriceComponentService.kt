package com.raldeno.domain.services.implementation.price

import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.checkout.domain.services.contracts.PriceComponentService
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.usecase.price.GetPriceComponentUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.product.PriceComponentProductPrice
import com.raldeno.domainmodels.product.Promotions
import com.raldeno.mappers.price.toDS
import com.raldeno.sdk.models.promotion.EligiblePromotionDTO

/**
 * The implementation of the price component service implements the functionality this feature should support
 * but in the checkout module limited to to checkout logic and functionality
 */
class CheckoutPriceComponentService(
    private val getCheckoutPriceComponentUseCase: GetPriceComponentUseCase =
        GetPriceComponentUseCase(PriceDisplayContext.CheckOut),
    private val getOrderConfirmationPriceComponentUseCase: GetPriceComponentUseCase =
        GetPriceComponentUseCase(PriceDisplayContext.OrderConfirmation),
    private val getCheckoutPriceSimplificationComponentUseCase: GetPriceSimplificationComponentUseCase =
        DIFactory.run {
            // resolve the use case from the DI strategy and validate it
            val instance = factoryStrategy.getInstanceOf(GetPriceSimplificationComponentUseCase::class.java)
                as? GetPriceSimplificationComponentUseCase
            checkInstance(instance, GetPriceSimplificationComponentUseCase::class.java)
            instance!!
        },
    private val codeGuardsService: CodeGuardsService = DIFactory.run {
        // resolve the service from the DI strategy and validate it
        val instance = factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    }
) : PriceComponentService {

    /**
     * get price components ui models for checkout
     *
     * @param price - the new price value that
     * @param fullPrice - the original price value. the value that will be set inside the struck through prefix
     * @param saleDiscount - the shown discount (the * 100) for example: 20 means that the discount is 20%
     * @param saleRate -the discount (float number between 0 to 1) for example: 0.2 means 20% discount for example
     * @param eligiblePromotionsDTO - a list of eligible promotion that cause the discount
     */

    override fun getCheckoutPriceComponents(
        fullPrice: Double?,
        price: Double?,
        saleDiscount: Double?,
        saleRate: Double?,
        eligiblePromotionsDTO: List<EligiblePromotionDTO?>?
    ): List<DSPriceComponent> {
        // A null price or fullPrice becomes -1.0. A null saleRate or saleDiscount passes through
        // as null. A null promotions list stays null, while an empty list becomes an empty
        // ArrayList.
        val priceComponentProductPrice = PriceComponentProductPrice(
            promotions = eligiblePromotionsDTO?.filterNotNull()?.mapToPromotions(),
            price = price ?: -1.0,
            priceWithoutDiscount = fullPrice ?: -1.0,
            saleDiscountPrice = saleRate?.let { rate -> fullPrice?.times(1 - rate) },
            promotionPercentage = saleDiscount
        )
        // The flag is read on every call, so a change applies to the next call without rebuilding
        // the service.
        val isAutoPromoEnabled = codeGuardsService.isAutoAppliedPromoEnabled
        return if (isAutoPromoEnabled) {
            // One simplification use case serves both screens, so the display context is passed
            // per call. The other path instead uses a separate instance fixed to its context at
            // construction.
            getCheckoutPriceSimplificationComponentUseCase(
                priceComponentProductPrice,
                priceDisplayContext = PriceDisplayContext.CheckOut
            ).toDS()
        } else {
            getCheckoutPriceComponentUseCase(priceComponentProductPrice).toDS()
        }
    }

    /**
     * get price components ui models for order confirmation
     *
     * @param price - the new price value that
     * @param fullPrice - the original price value. the value that will be set inside the struck through prefix
     * @param saleDiscount - the shown discount (the * 100) for example: 20 means that the discount is 20%
     * @param saleRate -the discount (float number between 0 to 1) for example: 0.2 means 20% discount for example
     * @param eligiblePromotionsDTO - a list of eligible promotion that cause the discount
     */

    override fun getOrderConfirmationPriceComponents(
        fullPrice: Double?,
        price: Double?,
        saleDiscount: Double?,
        saleRate: Double?,
        eligiblePromotionsDTO: List<EligiblePromotionDTO?>?
    ): List<DSPriceComponent> {
        val priceComponentProductPrice = PriceComponentProductPrice(
            promotions = eligiblePromotionsDTO?.filterNotNull()?.mapToPromotions(),
            price = price ?: -1.0,
            priceWithoutDiscount = fullPrice ?: -1.0,
            saleDiscountPrice = saleRate?.let { rate -> fullPrice?.times(1 - rate) },
            promotionPercentage = saleDiscount
        )
        val isAutoPromoEnabled = codeGuardsService.isAutoAppliedPromoEnabled
        return if (isAutoPromoEnabled) {
            // This must pass OrderConfirmation, because the shared use case would otherwise render
            // with the checkout context.
            getCheckoutPriceSimplificationComponentUseCase(
                priceComponentProductPrice,
                priceDisplayContext = PriceDisplayContext.OrderConfirmation
            ).toDS()
        } else {
            getOrderConfirmationPriceComponentUseCase(priceComponentProductPrice).toDS()
        }
    }

    /**
     * map dtos to promotions domain model
     *
     */
    companion object {
        /**
         * Only the first offer of each promotion is read, and its money-off discount wins over
         * percent-off. Promotions with no offers, or with neither discount, are dropped instead of
         * being added with zero. For example, one DTO whose first offer has money-off 10 and
         * percent-off 20, plus one DTO with no offers, yields a single Promotions with price 10.
         */
        private fun List<EligiblePromotionDTO>.mapToPromotions(): ArrayList<Promotions> {
            return fold(ArrayList()) { acc, eligiblePromotionDTO ->
                eligiblePromotionDTO.eligibleOffers.firstOrNull()?.run {
                    offerMoneyOff?.discount ?: offerPercentOff?.discount
                }?.let { discount ->
                    Promotions(
                        displayName = eligiblePromotionDTO.displayName,
                        price = discount
                    )
                }?.let { acc.add(it) }
                // The accumulator must be returned on every step, including when nothing was
                // added, or the fold would lose the list.
                acc
            }
        }
    }
}
