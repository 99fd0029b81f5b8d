/*
 * Collects the price rows shown for one product price, in the order the add methods are called,
 * and returns them from build as a new list. Each add method reads the product price through a use
 * case or the PriceSimplificationStrategy, formats any amount with GetFormatPriceUseCase, builds a
 * row with PriceSimplificationComponentFactory and appends it to one shared list. Some add nothing
 * when a value or configuration flag rules the row out. The isOnSale and isOnPromotion flags are
 * shared state read only by addFinalPrice, so they must be set before it runs.
 */
package com.raldeno.domain.usecase.pricesimplification.component.builder

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.providers.ResourceProvider
import com.raldeno.domain.R
import com.raldeno.domain.usecase.price.GetBestPriceUseCase
import com.raldeno.domain.usecase.price.GetCreditRewardPriceUseCase
import com.raldeno.domain.usecase.price.GetFormatPriceUseCase
import com.raldeno.domain.usecase.price.GetInstallmentsUseCase
import com.raldeno.domain.usecase.price.GetProductPriceTaxesUseCase
import com.raldeno.domain.usecase.price.business.PriceStrategy
import com.raldeno.domain.usecase.price.installment.InstallmentsStrategy
import com.raldeno.domain.usecase.pricesimplification.GetFinalPriceSimplificationUseCase
import com.raldeno.domain.usecase.pricesimplification.business.PriceSimplificationStrategy
import com.raldeno.domain.usecase.pricesimplification.component.factory.PriceSimplificationComponentFactory
import com.raldeno.domain.usecase.pricesimplification.configuration.PriceSimplificationDisplayConfiguration
import com.raldeno.domain.usecase.pricesimplification.configuration.orientation.OrientationPriceSimplificationHandler
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceType
import com.raldeno.domainmodels.product.PriceComponentProductPrice

/**
 * Every collaborator has a default, so callers normally pass only the product price and
 * configuration. A default may use an earlier parameter, as getBestPriceUseCase does with
 * configuration, and the resource provider and final price use case come from DIFactory when not
 * given.
 */
public class PriceSimplificationComponentsBuilder(
    private val resourceProvider: ResourceProvider = run {
        // Resolved through the DI factory, which validates the instance
        val instance = DIFactory.factoryStrategy.getInstanceOf(ResourceProvider::class.java) as? ResourceProvider
        DIFactory.checkInstance(instance, ResourceProvider::class.java)
        /**
         * If the lookup or cast yields null and checkInstance returns, this !! throws
         * NullPointerException while the builder is being constructed.
         */
        instance!!
    },
    private val priceComponentProductPrice: PriceComponentProductPrice,
    private val getFormatPriceUseCase: GetFormatPriceUseCase = GetFormatPriceUseCase(),
    private val configuration: PriceSimplificationDisplayConfiguration,
    private val installmentsStrategy: InstallmentsStrategy = InstallmentsStrategy.Brazil,
    private val priceSimplificationStrategy: PriceSimplificationStrategy = PriceSimplificationStrategy.BasePrice,
    private val getProductPriceTaxesUseCase: GetProductPriceTaxesUseCase = GetProductPriceTaxesUseCase(),
    private val getInstallmentsUseCase: GetInstallmentsUseCase = GetInstallmentsUseCase(),
    private val getFinalPriceSimplificationUseCase: GetFinalPriceSimplificationUseCase = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(GetFinalPriceSimplificationUseCase::class.java)
            as? GetFinalPriceSimplificationUseCase
        DIFactory.checkInstance(instance, GetFinalPriceSimplificationUseCase::class.java)
        instance!!
    },
    private val getCreditRewardPriceUseCase: GetCreditRewardPriceUseCase =
        GetCreditRewardPriceUseCase(PriceStrategy.BasePrice),
    private val getBestPriceUseCase: GetBestPriceUseCase =
        GetBestPriceUseCase(priceSimplificationConfiguration = configuration)
) {
    // Both start false; addFinalPrice uses them to pick the PriceType of the final price row.
    public var isOnSale: Boolean = false
    public var isOnPromotion: Boolean = false

    // Nothing here prevents duplicates: calling an add method twice appends its row twice.
    private val components = mutableListOf<PriceComponent>()
    // Chosen once from isVerticalOrientation when the builder is created; only the vertical
    // handler receives the resource provider, formatter and configuration.
    private val orientationHandler = if (configuration.isVerticalOrientation) {
        OrientationPriceSimplificationHandler.Vertical(
            resourceProvider,
            getFormatPriceUseCase,
            configuration
        )
    } else {
        OrientationPriceSimplificationHandler.Horizontal()
    }

    public fun addBestPrice() {
        // A null best price adds no row.
        getBestPriceUseCase(priceComponentProductPrice)?.let {
            val component = PriceSimplificationComponentFactory.createBestPrice(
                it.content,
                it.value
            )
            components.add(component)
        }
    }

    public fun addCreditReward() {
        // Adds a row only when the reward is above 0.0 and the full or simple flag is on. With
        // both flags on, full wins: the text includes the formatted amount and the type is
        // REWARD_CREDIT_FULL. With only the simple flag, the text is the plain label and the type
        // is REWARD_CREDIT_SIMPLE.
        getCreditRewardPriceUseCase(priceComponentProductPrice)
            .takeIf { rewardCredit -> rewardCredit > 0.0 }
            ?.takeIf { configuration.showFullCreditReward || configuration.showSimpleCreditReward }
            ?.run {
                // The reward amount is formatted with showRoundedPrices false, whatever
                // showDecimalPrices says.
                val formattedPrice = getFormatPriceUseCase(this, showRoundedPrices = false)
                val textWithValue: String =
                    resourceProvider.getString(R.string.reward_credit_badge_label, formattedPrice)
                val textWithoutValue: String = resourceProvider.getString(R.string.reward_credit)
                val text =
                    textWithoutValue.takeUnless { configuration.showFullCreditReward }
                        ?: textWithValue

                PriceSimplificationComponentFactory.createCreditReward(
                    text,
                    if (configuration.showFullCreditReward) {
                        PriceType.REWARD_CREDIT_FULL
                    } else {
                        PriceType.REWARD_CREDIT_SIMPLE
                    }
                )
            }?.let { creditRewardComponent ->
                components.add(creditRewardComponent)
            }
    }

    public fun addFinalPrice() {
        // Horizontal layouts ask the final price use case with the strategy; vertical layouts use
        // the product's price as it stands.
        val finalPrice: Double = if (!configuration.isVerticalOrientation) {
            getFinalPriceSimplificationUseCase(
                priceSimplificationStrategy,
                priceComponentProductPrice
            )
        } else {
            priceComponentProductPrice.price
        }

        val hideCents = !configuration.showDecimalPrices

        // A final price of zero or below adds no row.
        if (finalPrice > 0.0) {
            // Branches are checked top to bottom, so vertical always gives a BOLD type, and there
            // any sale gives the ON_SALE type whether or not a promotion is on. Horizontal, on
            // sale with promotion and showPromotionPercentage gives FINAL_PRICE, and on sale
            // otherwise gives FINAL_PRICE_ON_SALE. Every other horizontal case gives FINAL_PRICE.
            val priceType = when {
                // vertical -> on sale + on promotion
                (configuration.isVerticalOrientation && isOnPromotion && isOnSale) -> PriceType.FINAL_PRICE_ON_SALE_SIMPLIFICATION_BOLD
                // vertical -> on promotion
                (configuration.isVerticalOrientation && isOnPromotion) -> PriceType.FINAL_PRICE_SIMPLIFICATION_BOLD
                // vertical -> on sale
                (configuration.isVerticalOrientation && isOnSale) -> PriceType.FINAL_PRICE_ON_SALE_SIMPLIFICATION_BOLD
                // vertical -> (default)
                (configuration.isVerticalOrientation) -> PriceType.FINAL_PRICE_SIMPLIFICATION_BOLD

                // HORIZONTAL
                (isOnPromotion && isOnSale && configuration.showPromotionPercentage) -> PriceType.FINAL_PRICE
                isOnSale -> PriceType.FINAL_PRICE_ON_SALE
                (isOnPromotion && configuration.showPromotionPercentage) -> PriceType.FINAL_PRICE
                else -> PriceType.FINAL_PRICE
            }

            // showRoundedPrices is the inverse of showDecimalPrices, as in addStrikeBasePrice.
            val formattedPrice = getFormatPriceUseCase(finalPrice, showRoundedPrices = hideCents)

            val finalPriceComponent =
                PriceSimplificationComponentFactory.createFinalPrice(formattedPrice, priceType)

            components.add(finalPriceComponent)
        }
    }

    public fun addInstallments() {
        // The text takes the installment count and per-installment price from the installments use
        // case, which splits the strategy price over installmentsStrategy's count.
        if (configuration.showInstallments) {
            val price: Double = priceSimplificationStrategy.getPrice(priceComponentProductPrice)
            val nrInstallments: Int = installmentsStrategy.nrInstallments
            val installments = getInstallmentsUseCase(
                price = price,
                nrInstallments = nrInstallments
            )
            val text: String = resourceProvider.getString(
                R.string.ff_product_cell_installments,
                installments.nrInstallments,
                installments.installmentPrice
            )

            val component = PriceSimplificationComponentFactory.createInstallment(text)

            components.add(component)
        }
    }

    public fun addPromotionLabel() {
        val promotions = priceSimplificationStrategy.getPromotions(priceComponentProductPrice)

        // No promotions means no label; otherwise the handler may return several rows, all
        // appended in its order.
        if (promotions.isEmpty()) return

        val promotionLabels = orientationHandler.createPromotionLabels(promotions)
        components.addAll(promotionLabels)
    }

    public fun addSaleLabel() {
        val sales = priceSimplificationStrategy.getSales(priceComponentProductPrice)
        // Sales are passed to the handler even when empty; a null label adds nothing.
        val label = orientationHandler.createSaleLabel(sales)

        label?.let { components.add(it) }
    }

    public fun addStrikeBasePrice() {
        // Unlike addFinalPrice, the strike row is added for any strike price, zero included, with
        // cents hidden when showDecimalPrices is false.
        val strikePrice = priceSimplificationStrategy.getStrikePrice(priceComponentProductPrice)
        val hideCents = !configuration.showDecimalPrices
        val formattedPrice = getFormatPriceUseCase(strikePrice, showRoundedPrices = hideCents)

        val component = PriceSimplificationComponentFactory.createStrikeThroughPrice(formattedPrice)

        components.add(component)
    }

    public fun addTaxInformation() {
        // A row is added only when the configuration asks for tax information and the product has
        // price tags.
        if (configuration.showTaxInformation) {
            val priceTags = priceComponentProductPrice.priceTags
            if (priceTags != null) {
                val taxInfo = getProductPriceTaxesUseCase(priceTags)
                val component = PriceSimplificationComponentFactory.createTaxInfo(taxInfo)
                components.add(component)
            }
        }
    }

    /** Returns a list of all components */
    public fun build(): List<PriceComponent> = components.toList()
}
