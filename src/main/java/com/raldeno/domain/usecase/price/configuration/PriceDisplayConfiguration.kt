/*
 * Holds the display switches for a price row; every flag is off and bestPriceMode is
 * ALREADY_BEST_PRICE unless a caller passes other values.
 */
package com.raldeno.domain.usecase.price.configuration

import com.raldeno.domainmodels.price.BestPriceMode

/**
 * As a data class, equal flags mean equal configurations, and copy() can change single flags.
 */
data class PriceDisplayConfiguration(
    val isProductDescriptionPage: Boolean = false,
    val showTaxInformation: Boolean = false,
    val showPromotionPercentage: Boolean = false,
    val isVerticalOrientation: Boolean = false,
    val showSaleLabel: Boolean = false,
    val showInstallments: Boolean = false,
    val showEnhancedSaleLabel: Boolean = false,
    val showFullCreditReward: Boolean = false,
    val showSimpleCreditReward: Boolean = false,
    val bestPriceMode: BestPriceMode = BestPriceMode.ALREADY_BEST_PRICE,
)
