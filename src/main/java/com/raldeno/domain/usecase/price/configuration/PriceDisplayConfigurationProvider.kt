/*
 * Produces the PriceDisplayConfiguration that decides how prices are shown, through one of two
 * providers. BaseConfiguration maps a PriceDisplayContext onto the configuration. It uses a
 * LocalizationRepository, taken from the DI factory when none is passed in, to gate installments.
 * FakeConfiguration builds the configuration from constructor booleans for tests. Both build a new
 * configuration on each getConfig call.
 */
package com.raldeno.domain.usecase.price.configuration

import androidx.annotation.VisibleForTesting
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domainmodels.price.PriceDisplayContext

interface PriceDisplayConfigurationProvider {
    fun getConfig(): PriceDisplayConfiguration

    class BaseConfiguration(
        private val priceDisplayContext: PriceDisplayContext,
        // Resolved through the DI factory when not supplied
        private val localizationRepository: LocalizationRepository = run {
            /**
             * The soft cast turns an instance of the wrong type into null. If checkInstance lets a
             * null through, the !! below throws, so construction fails instead of holding a null
             * repository.
             */
            val instance = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java)
            val repository = instance as? LocalizationRepository
            DIFactory.checkInstance(repository, LocalizationRepository::class.java)
            repository!!
        },
    ) : PriceDisplayConfigurationProvider {
        // Only installments combine two sources: a context with showInstallments true still gives
        // false unless isBrazil() is true. Two flags are renamed here: showTitleStylePrice feeds
        // isProductDescriptionPage, and showVerticalLayout feeds isVerticalOrientation.
        override fun getConfig(): PriceDisplayConfiguration = PriceDisplayConfiguration(
            isProductDescriptionPage = priceDisplayContext.showTitleStylePrice,
            showTaxInformation = priceDisplayContext.showTaxInformation,
            showPromotionPercentage = priceDisplayContext.showPromotionPercentage,
            isVerticalOrientation = priceDisplayContext.showVerticalLayout,
            showSaleLabel = priceDisplayContext.showSaleLabel,
            showInstallments = priceDisplayContext.showInstallments && localizationRepository.isBrazil(),
            showEnhancedSaleLabel = priceDisplayContext.showEnhancedSaleLabel,
            showFullCreditReward = priceDisplayContext.showFullCreditRewardLabel,
            showSimpleCreditReward = priceDisplayContext.showSimpleCreditRewardLabel,
            bestPriceMode = priceDisplayContext.bestPriceMode
        )
    }

    /**
     * There are no parameters for the credit reward flags or bestPriceMode, so these
     * configurations keep false and ALREADY_BEST_PRICE.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    class FakeConfiguration(
        private val isProductDescriptionPage: Boolean = false,
        private val showTaxInformation: Boolean = false,
        private val showPromotionPercentage: Boolean = false,
        private val isVerticalOrientation: Boolean = false,
        private val showSaleLabel: Boolean = false,
        private val showInstallments: Boolean = false,
        private val showEnhancedSaleLabel: Boolean = false
    ) : PriceDisplayConfigurationProvider {
        /**
         * Installments pass straight through here, without the isBrazil check that
         * BaseConfiguration applies.
         */
        override fun getConfig(): PriceDisplayConfiguration = PriceDisplayConfiguration(
            isProductDescriptionPage = isProductDescriptionPage,
            showTaxInformation = showTaxInformation,
            showPromotionPercentage = showPromotionPercentage,
            isVerticalOrientation = isVerticalOrientation,
            showSaleLabel = showSaleLabel,
            showInstallments = showInstallments,
            showEnhancedSaleLabel = showEnhancedSaleLabel
        )
    }
}
