/*
 * Builds a PriceSimplificationDisplayConfiguration from a PriceDisplayContext, mostly by copying
 * its flags one to one. The getter creates a new configuration on each read rather than caching
 * one. Only the installments flag also depends on the localization repository.
 */
package com.raldeno.domain.usecase.pricesimplification.configuration

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domainmodels.price.PriceDisplayContext

interface PriceSimplificationDisplayConfigurationProvider {
    val config: PriceSimplificationDisplayConfiguration

    /**
     * The default expression for the repository runs only when the caller passes none.
     */
    class BaseConfiguration(
        private val priceDisplayContext: PriceDisplayContext,
        private val localizationRepository: LocalizationRepository = DIFactory.run {
            // Resolve the repository from the DI container when none is given
            val instance = factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
            checkInstance(instance, LocalizationRepository::class.java)
            /**
             * A failed `as?` cast yields null, so `!!` throws NullPointerException if
             * checkInstance returns normally.
             */
            instance!!
        }
    ) : PriceSimplificationDisplayConfigurationProvider {
        // Installments need both the context flag and isBrazil(); a true flag with isBrazil()
        // false gives false.
        override val config: PriceSimplificationDisplayConfiguration
            get() = PriceSimplificationDisplayConfiguration(
                showTaxInformation = priceDisplayContext.showTaxInformation,
                showPromotionPercentage = priceDisplayContext.showPromotionSimplificationPercentage,
                isVerticalOrientation = priceDisplayContext.showVerticalSimplificationLayout,
                showSaleLabel = priceDisplayContext.showSaleSimplificationLabel,
                showInstallments = priceDisplayContext.showInstallments && localizationRepository.isBrazil(),
                showEnhancedSaleLabel = priceDisplayContext.showEnhancedSaleSimplificationLabel,
                showFullCreditReward = priceDisplayContext.showFullCreditRewardLabel,
                showSimpleCreditReward = priceDisplayContext.showSimpleCreditRewardLabel,
                bestPriceMode = priceDisplayContext.bestPriceMode,
                showDecimalPrices = priceDisplayContext.showDecimalPrices
            )
    }
}
