/*
 * Holds the flags that decide which price-simplification parts are shown and how they are laid
 * out. Every flag defaults to off and the best-price mode to ALREADY_BEST_PRICE.
 */
package com.raldeno.domain.usecase.pricesimplification.configuration

import com.raldeno.domainmodels.price.BestPriceMode

/**
 * As a data class, copy() can turn on single flags while keeping the rest.
 */
data class PriceSimplificationDisplayConfiguration(
    val showTaxInformation: Boolean = false,
    val showPromotionPercentage: Boolean = false,
    val isVerticalOrientation: Boolean = false,
    val showSaleLabel: Boolean = false,
    val showInstallments: Boolean = false,
    val showEnhancedSaleLabel: Boolean = false,
    val showFullCreditReward: Boolean = false,
    val showSimpleCreditReward: Boolean = false,
    val bestPriceMode: BestPriceMode = BestPriceMode.ALREADY_BEST_PRICE,
    val showDecimalPrices: Boolean = false
)
