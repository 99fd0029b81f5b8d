/*
 * Builds the currency NumberFormat used for prices, taking the default currency code and the
 * locale from LocalizationRepository. When the code is non-empty and a locale is present, the
 * format uses that locale with the given currency. Otherwise it falls back to the JVM default
 * locale's currency format.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import java.text.NumberFormat
import java.util.Currency
import kotlin.jvm.JvmOverloads

@UseCaseComponent
class CreateCurrencyFormatForCountryUseCase(
    private val localizationRepository: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!
) {

    @JvmOverloads
    fun execute(
        currencyIsoCode: String = localizationRepository.currencyCode
    ): NumberFormat {

        val currencyLocale = localizationRepository.currencyLocale

        return if (currencyIsoCode.isNotEmpty() && currencyLocale != null) {
            NumberFormat.getCurrencyInstance(currencyLocale).apply {
                // Currency.getInstance throws IllegalArgumentException when the code is not a
                // known ISO 4217 currency code.
                currency = Currency.getInstance(currencyIsoCode)
            }
        } else NumberFormat.getCurrencyInstance()
    }
}
