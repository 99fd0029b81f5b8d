/*
 * Formats a price as a currency string using a lazily created NumberFormat from
 * CreateCurrencyFormatForCountryUseCase. Each call picks a strategy. Japan gets whole-number
 * rounding, as do calls where both the constructor flag and the call-level rounding flag are true.
 * All other cases get two-decimal output that drops decimals for whole amounts. The same
 * NumberFormat is reused and changed by every call, so invoke resets its fraction digits each
 * time.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import java.text.NumberFormat
import kotlin.math.ceil

class GetFormatPriceUseCase(
    private val localizationRepository: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val showRoundedPrices: Boolean = true
) {

    interface PriceFormatStrategy {
        fun format(price: Double, format: NumberFormat): String
    }

    class RoundedPriceStrategy(
        private val shouldRoundDown: Boolean
    ) : PriceFormatStrategy {
        override fun format(price: Double, format: NumberFormat): String {
            format.maximumFractionDigits = 0
            // Rounding down truncates toward zero through toInt, so 19.99 gives 19. Otherwise ceil
            // gives 20.
            return format.format((if (shouldRoundDown) price else ceil(price)).toInt())
        }
    }

    data object DecimalPriceStrategy : PriceFormatStrategy {
        override fun format(price: Double, format: NumberFormat): String {
            if (price % 1 == 0.0) {
                // Setting the maximum below the minimum of 2 set in invoke also lowers that
                // minimum. So 12.0 prints without decimals, while 12.5 prints as 12.50.
                format.maximumFractionDigits = 0
            } else {
                format.minimumFractionDigits = 2
                format.maximumFractionDigits = 2
            }
            return format.format(price)
        }
    }

    private val numberFormat by lazy {
        CreateCurrencyFormatForCountryUseCase(localizationRepository).execute()
    }

    operator fun invoke(price: Double, shouldRoundDown: Boolean = false, showRoundedPrices: Boolean = true): String {
        return numberFormat
            ?.run {
                minimumFractionDigits = 2
                val strategy = when {
                    localizationRepository.isJapan() -> RoundedPriceStrategy(shouldRoundDown)
                    showRoundedPrices && this@GetFormatPriceUseCase.showRoundedPrices -> RoundedPriceStrategy(shouldRoundDown)
                    else -> DecimalPriceStrategy
                }

                strategy.format(price, this)
            }
            .orEmpty()
    }

}
