/*
 * Turns an estimated delivery window into one display string. It parses the minimum and maximum
 * timestamps with a fixed ISO-like pattern, reformats each with the locale's best pattern for a
 * weekday, month and day skeleton, and joins the two results. The locale defaults to the app
 * language from LocalizationData.
 */
package com.raldeno.checkout.domain.usecases

import android.text.format.DateFormat
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.core.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale

class GetEDDUseCase(
    private val localizationData: LocalizationData = LocalizationData.getInstance()
) {
    operator fun invoke(
        minimumDateString: String,
        maximumDateString: String,
        locale: Locale = localizationData.getLanguageLocale()
    ): String {
        val minDate = DateUtils.formatDateString(
            minimumDateString,
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale),
            SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "EEE, MMM dd"), locale)
        )

        val maxDate = DateUtils.formatDateString(
            maximumDateString,
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale),
            SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "EEE, MMM dd"), locale)
        )

        // The two formatted dates are joined by a bare hyphen with no spaces, minimum first.
        return "$minDate-$maxDate"
    }
}
