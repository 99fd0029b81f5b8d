/*
 * Formats a price with a NumberFormat supplied by the caller, and changes that format's settings.
 * Japan and the listed app pages get a whole number rounded up. Other cases round up to the cent
 * and show zero, two or a forced number of decimals.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import kotlin.math.ceil
import kotlin.math.pow

val roundingFactor: Double = 10.0.pow(2)

@UseCaseComponent
class GetFormattedPriceStringUseCase(
    private val localizationRepo: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!
) {

    /**
     * If it's JP, or the app page is one of the listed pages, the final price is formatted as an integer
     */
    operator fun invoke(
        price: Double,
        numberFormat: NumberFormat,
        countryCode: String?,
        appPage: Constants.AppPage?,
        minDigits: Int = -1
    ): String {
        // Clears any minimum left on the caller's format by earlier use.
        numberFormat.minimumFractionDigits = 0
        return if ((countryCode != null && localizationRepo.isJapan(countryCode))
            || appPage == Constants.AppPage.PLP
            || appPage == Constants.AppPage.HOME
            || appPage == Constants.AppPage.PRODUCT_RECOMMENDATION
            || appPage == Constants.AppPage.ACCESS
            || appPage == Constants.AppPage.BAG) {
            numberFormat.maximumFractionDigits = 0
            // ceil rounds any fraction up, so 19.01 prints as 20.
            numberFormat.format(ceil(price).toInt())
        }
        else {
            // Rounds up to the cent. For 19.994: ceil(1999.4) = 2000, then / 100 = 20.00. Taken from
            // the price's decimal form: 100 * -19.9 is -1989.9999999999998, which ceil made -19.89.
            val roundedPrice = BigDecimal.valueOf(price).setScale(2, RoundingMode.CEILING).toDouble()
            // A non-negative minDigits forces that many decimals; the default of -1 means two
            // decimals unless the price is whole. The check uses the unrounded price, so 19.999
            // counts as fractional, and its rounded value 20.0 prints as 20.00.
            val numberWithDecimals =
                if (minDigits >= 0)
                    minDigits
                else
                    if (price % 1 == 0.0) 0 else 2
            numberFormat.minimumFractionDigits = numberWithDecimals
            numberFormat.maximumFractionDigits = numberWithDecimals
            numberFormat.format(roundedPrice)
        }
    }
}
