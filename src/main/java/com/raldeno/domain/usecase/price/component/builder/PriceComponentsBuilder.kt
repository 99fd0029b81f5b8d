/*
 * Collects display-ready price components for one product price into a private list and returns a
 * copy from build. Each add method reads the price through the PriceStrategy and the flags of
 * PriceDisplayConfiguration, formats amounts with GetFormatPriceUseCase, and passes labels to
 * PriceComponentFactory. Components appear in the order the add methods are called. isOnSale and
 * isOnPromotion only affect addFinalPrice, so they must be set before it runs. The orientation
 * handler, fixed at construction, builds the promotion and sale labels, while
 * getListingPageLabelComponent returns its component instead of adding it.
 */
package com.raldeno.domain.usecase.price.component.builder

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.providers.ResourceProvider
import com.raldeno.domain.R
import com.raldeno.domain.usecase.price.GetBestPriceUseCase
import com.raldeno.domain.usecase.price.GetCreditRewardPriceUseCase
import com.raldeno.domain.usecase.price.GetFinalPriceUseCase
import com.raldeno.domain.usecase.price.GetFormatPriceUseCase
import com.raldeno.domain.usecase.price.GetInstallmentsUseCase
import com.raldeno.domain.usecase.price.GetProductPriceTaxesUseCase
import com.raldeno.domain.usecase.price.business.PriceStrategy
import com.raldeno.domain.usecase.price.component.factory.PriceComponentFactory
import com.raldeno.domain.usecase.price.configuration.PriceDisplayConfiguration
import com.raldeno.domain.usecase.price.configuration.orientation.OrientationHandler
import com.raldeno.domain.usecase.price.installment.InstallmentsStrategy
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceType
import com.raldeno.domainmodels.product.PriceComponentProductPrice

/**
 * Builder class for creating price component lists based on product price and configuration.
 * Each component type is represented by a specific method that encapsulates
 * its configuration and validation logic.
 */
class PriceComponentsBuilder(
    private val resourceProvider: ResourceProvider = (DIFactory.factoryStrategy
        .getInstanceOf(ResourceProvider::class.java) as? ResourceProvider)
        .also { DIFactory.checkInstance(it, ResourceProvider::class.java) }!!,
    private val priceComponentProductPrice: PriceComponentProductPrice,
    private val getFormatPriceUseCase: GetFormatPriceUseCase = GetFormatPriceUseCase(),
    private val configuration: PriceDisplayConfiguration,
    private val installmentsStrategy: InstallmentsStrategy = InstallmentsStrategy.Brazil,
    private val priceStrategy: PriceStrategy = PriceStrategy.BasePrice,
    private val getProductPriceTaxesUseCase: GetProductPriceTaxesUseCase = GetProductPriceTaxesUseCase(),
    private val getInstallmentsUseCase: GetInstallmentsUseCase = GetInstallmentsUseCase(),
    private val getFinalPriceUseCase: GetFinalPriceUseCase = GetFinalPriceUseCase(),
    private val getCreditRewardPriceUseCase: GetCreditRewardPriceUseCase = GetCreditRewardPriceUseCase(
        PriceStrategy.BasePrice
    ),
    private val getBestPriceUseCase: GetBestPriceUseCase = GetBestPriceUseCase(
        configuration
    )
) {
    // Shared by every add method; build returns a copy via toList, so add calls made later do not
    // change a list already returned.
    private val components = mutableListOf<PriceComponent>()
    // Read only by addFinalPrice; left false, the final price gets a type without the ON_SALE
    // suffix.
    var isOnSale: Boolean = false
    var isOnPromotion: Boolean = false

    // OrientationHandler based on configuration
    private val orientationHandler =
        if (configuration.isVerticalOrientation) {
            // Chosen once from isVerticalOrientation; the vertical handler also gets the resource
            // provider and formatter, the horizontal one only the configuration.
            OrientationHandler.Vertical(
                resourceProvider,
                getFormatPriceUseCase,
                configuration
            )
        } else {
            OrientationHandler.Horizontal(configuration)
        }

    /**
     * Adds a best price component if a best price result is available.
     */
    fun addBestPrice() {
        // A null result adds nothing; this method checks no configuration flag itself.
        val bestPriceResult = getBestPriceUseCase.invoke(priceComponentProductPrice)
        bestPriceResult?.let { result ->
            components.add(
                PriceComponentFactory.createBestPrice(
                    result.content,
                    result.value
                )
            )
        }
    }

    /**
     * Adds a credit reward component if reward credits are available and enabled in configuration.
     */
    fun addCreditReward() {
        val rewardCredit = getCreditRewardPriceUseCase.invoke(priceComponentProductPrice)
        // A zero or negative credit adds nothing, whatever the reward flags say.
        if (rewardCredit > 0.0) {
            if (configuration.showFullCreditReward || configuration.showSimpleCreditReward) {
                // Both labels are built whenever either flag is set, but only one is used; with
                // both flags true the full label wins, e.g. showFull=true and showSimple=true give
                // the full label with the formatted credit and REWARD_CREDIT_FULL.
                val fullLabel = resourceProvider.getString(
                    R.string.reward_credit_badge_label,
                    getFormatPriceUseCase.invoke(rewardCredit)
                )
                val simpleLabel = resourceProvider.getString(R.string.reward_credit)
                val creditRewardLabel =
                    if (configuration.showFullCreditReward) {
                        fullLabel
                    } else {
                        simpleLabel
                    }
                // Uses the same test as the label choice, so the label and its type always match.
                val type = if (configuration.showFullCreditReward) {
                    PriceType.REWARD_CREDIT_FULL
                } else {
                    PriceType.REWARD_CREDIT_SIMPLE
                }

                components.add(
                    PriceComponentFactory.createCreditReward(
                        creditRewardLabel,
                        type
                    )
                )
            }
        }
    }

    /**
     * Adds final price component considering sale/promotion states.
     */
    fun addFinalPrice() {
        // Vertical orientation takes the raw price field and skips the strategy; horizontal asks
        // GetFinalPriceUseCase with the strategy.
        val price =
            if (configuration.isVerticalOrientation) {
                priceComponentProductPrice.price
            } else {
                getFinalPriceUseCase.invoke(priceStrategy, priceComponentProductPrice)
            }

        // A zero or negative price adds no final price component.
        if (price <= 0.0) return

        // Branch order decides the type: promotion together with sale gives the same types as
        // promotion alone, and only sale without promotion gets the ON_SALE types; e.g. on the
        // product page isOnSale=true, isOnPromotion=false gives PDP_FINAL_PRICE_ON_SALE, but with
        // isOnPromotion also true it gives PDP_FINAL_PRICE.
        val finalPriceType =
            when {
                isOnPromotion && isOnSale && configuration.isProductDescriptionPage -> PriceType.PDP_FINAL_PRICE
                isOnPromotion && isOnSale -> PriceType.FINAL_PRICE
                isOnSale && configuration.isProductDescriptionPage -> PriceType.PDP_FINAL_PRICE_ON_SALE
                isOnSale -> PriceType.FINAL_PRICE_ON_SALE
                isOnPromotion && configuration.isProductDescriptionPage -> PriceType.PDP_FINAL_PRICE
                isOnPromotion -> PriceType.FINAL_PRICE
                configuration.isProductDescriptionPage -> PriceType.PDP_FINAL_PRICE
                else -> PriceType.FINAL_PRICE
            }

        components.add(
            PriceComponentFactory.createFinalPrice(
                getFormatPriceUseCase.invoke(price),
                finalPriceType
            )
        )
    }

    /**
     * Adds installments information if enabled in configuration.
     */
    fun addInstallments() {
        if (configuration.showInstallments) {
            // The installment amount comes from the strategy's getPrice, not from
            // GetFinalPriceUseCase, and the maximum count from installmentsStrategy.
            val installmentPrice = priceStrategy.getPrice(priceComponentProductPrice)
            val maxInstallments = installmentsStrategy.nrInstallments
            val installments = getInstallmentsUseCase.invoke(installmentPrice, maxInstallments)

            // The count and per-installment price returned by the use case fill the string
            // resource in that order.
            components.add(
                PriceComponentFactory.createInstallment(
                    resourceProvider.getString(
                        R.string.ff_product_cell_installments,
                        installments.nrInstallments,
                        installments.installmentPrice
                    )
                )
            )
        }
    }

    /**
     * Adds promotion labels based on promotional information.
     */
    fun addPromotionLabel() {
        val promotions = priceStrategy.getPromotions(priceComponentProductPrice)
        // Returns early so the orientation handler is never asked for labels with an empty list.
        if (promotions.isEmpty()) return

        val promoComponents = orientationHandler.createPromotionLabels(promotions)
        components.addAll(promoComponents)
    }

    /**
     * Adds a sale label if the orientation handler provides one.
     */
    fun addSaleLabel() {
        val sales = priceStrategy.getSales(priceComponentProductPrice)
        // Unlike promotions, the sales list is passed even when empty; the handler decides whether
        // a label exists, and null adds nothing.
        orientationHandler.createSaleLabel(sales)?.let { components.add(it) }
    }

    /**
     * Adds strikethrough base price component.
     */
    fun addStrikeBasePrice() {
        // Added with no check on the value, so a zero strike price is still formatted and added.
        val strikePrice = priceStrategy.getStrikePrice(priceComponentProductPrice)
        components.add(
            PriceComponentFactory.createStrikeThroughPrice(
                getFormatPriceUseCase.invoke(strikePrice)
            )
        )
    }

    /**
     * Adds strikethrough sale price component if not in vertical orientation.
     */
    fun addStrikeSalePrice() {
        // In vertical orientation nothing is added.
        if (configuration.isVerticalOrientation) return

        val saleStrikePrice = priceStrategy.getSaleStrikePrice(priceComponentProductPrice)
        components.add(
            PriceComponentFactory.createStrikeThroughSalePrice(
                getFormatPriceUseCase.invoke(saleStrikePrice)
            )
        )
    }

    /**
     * Adds tax information if enabled in configuration and price tags are available.
     */
    fun addTaxInformation() {
        if (configuration.showTaxInformation) {
            // A component is added only when the flag is on and priceTags is non-null.
            priceComponentProductPrice.priceTags?.let { priceTags ->
                components.add(
                    PriceComponentFactory.createTaxInfo(
                        getProductPriceTaxesUseCase.invoke(priceTags)
                    )
                )
            }
        }
    }

    /**
     * Label shown above a listing-page price: the credit reward when credits are on and no best price
     * component takes that place. Null on the product page.
     */
    fun getListingPageLabelComponent(
        priceComponentProductPrice: PriceComponentProductPrice,
        configuration: PriceDisplayConfiguration,
        featureCreditsEnabled: Boolean,
        featureBestPriceEnabled: Boolean,
        bestPriceComponent: PriceComponent?
    ): PriceComponent? {
        // Works from its own parameters rather than the builder's price and configuration fields,
        // and never touches the components list. Checks run in order: product page or credits off,
        // then a present best price with the feature on, then a credit of zero or less; each
        // returns null.
        if (configuration.isProductDescriptionPage || !featureCreditsEnabled) return null
        if (featureBestPriceEnabled && bestPriceComponent != null) return null
        val rewardCredit = getCreditRewardPriceUseCase.invoke(priceComponentProductPrice)
        if (rewardCredit <= 0.0) return null
        // Full is preferred over simple and neither flag gives null; e.g. a listing page with
        // credits on, best price on but bestPriceComponent null, credit 5.0 and only
        // showSimpleCreditReward gives the simple label with REWARD_CREDIT_SIMPLE.
        return when {
            configuration.showFullCreditReward -> PriceComponentFactory.createCreditReward(
                resourceProvider.getString(R.string.reward_credit_badge_label, getFormatPriceUseCase.invoke(rewardCredit)),
                PriceType.REWARD_CREDIT_FULL
            )
            configuration.showSimpleCreditReward -> PriceComponentFactory.createCreditReward(
                resourceProvider.getString(R.string.reward_credit),
                PriceType.REWARD_CREDIT_SIMPLE
            )
            else -> null
        }
    }

    /**
     * Builds and returns the final list of price components.
     */
    fun build(): List<PriceComponent> = components.toList()
}
