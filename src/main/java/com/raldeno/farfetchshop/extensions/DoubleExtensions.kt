/*
 * Formats nullable prices for display, treating null as 0.0. The currency format comes from
 * CreateCurrencyFormatForCountryUseCase, using a code read from LocalizationRepository through the
 * DI factory. Each call resolves the repository and creates the use case again.
 */
package com.raldeno.farfetchshop.extensions

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domain.usecase.price.CreateCurrencyFormatForCountryUseCase
import com.raldeno.farfetchshop.utils.PriceUtils

val Double?.formattedPrice: String
    get() {

        val formatCurrencyFormat = CreateCurrencyFormatForCountryUseCase()

        val instanceOf = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java)
        val repository = instanceOf as? LocalizationRepository
        DIFactory.checkInstance(repository, LocalizationRepository::class.java)
        val localizationRepository = repository!!

        // This version keeps the fractional part and passes the BAG page constant to PriceUtils.
        return PriceUtils.getFormattedPriceStringToShow(
            this
                ?: 0.0,
            formatCurrencyFormat.execute(localizationRepository.currencyCode),
            Constants.AppPage.BAG
        )
    }

fun Double?.getFormattedRoundedDownPrice(
    countryIsoCode: String = run {
        val instanceOf = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java)
        val repository = instanceOf as? LocalizationRepository
        DIFactory.checkInstance(repository, LocalizationRepository::class.java)
        repository!!.currencyCode
    }
): String {

    val formatCurrencyFormat = CreateCurrencyFormatForCountryUseCase()

    // toInt truncates toward zero, so 19.99 becomes 19 and -0.5 becomes 0. This overload receives
    // no page constant.
    return PriceUtils.getFormattedPriceStringToShow(
        (this
            ?: 0.0).toInt(),
        formatCurrencyFormat.execute(countryIsoCode)
    )
}

/**
 * Math.floor rounds toward negative infinity, so 2.7 becomes 2.0 and -1.2 becomes -2.0.
 */
fun Double.roundDown(): Double? {
    return Math.floor(this)
}
