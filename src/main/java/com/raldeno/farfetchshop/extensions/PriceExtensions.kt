package com.raldeno.farfetchshop.extensions

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domain.usecase.price.CreateCurrencyFormatForCountryUseCase
import com.raldeno.domain.usecase.price.GetFormattedPriceStringUseCase

/** Formats the amount in the current country's currency, with cents only when they are not zero. */
fun Double.getFormattedPrice(): String {
    val countryCode = DIFactory.getInstance(LocalizationRepository::class.java).countryCode
    return GetFormattedPriceStringUseCase()(this, CreateCurrencyFormatForCountryUseCase().execute(), countryCode, null)
}
