/*
 * Builds display strings for checkout delivery: estimated delivery dates from shipping services
 * and delivery windows, plus prices formatted with the current country's currency. Both date
 * methods parse the minimum and maximum ETA strings with the same pattern. They return an empty
 * string if either date fails to parse. If the latest date falls today they use a single "today"
 * template with that date; otherwise they fill a range template.
 */
package com.raldeno.checkout.utils

import android.content.res.Resources
import com.raldeno.checkout.R
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.core.utils.DateUtils
import com.raldeno.sdk.models.merchants.DeliveryOption
import com.raldeno.sdk.models.merchants.MerchantLocation
import com.raldeno.sdk.models.shipping.ShippingServiceDTO
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.JvmStatic

object DeliveryOptionUtils {

    /** The location's first option of [deliveryType], or null when the location or a match is missing. */
    @JvmStatic
    fun getDeliveryOptionByType(merchantLocation: MerchantLocation?, deliveryType: DeliveryOption.DeliveryType): DeliveryOption? =
        merchantLocation?.deliveryOptions?.firstOrNull { it?.deliveryType == deliveryType }

    /**
     * Min and max dates are both formatted with the resource date format into two separate
     * placeholders.
     */
    @JvmStatic
    fun getExpressAndStandardDelivery(resources: Resources, service: ShippingServiceDTO, languageLocale: Locale): String {
        val formattedUnavailableDelivery = StringBuilder()
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", languageLocale)
        val outputFormat = SimpleDateFormat(resources.getString(R.string.ffcheckout_date_format), languageLocale)

        val maxEta = DateUtils.formatStringToDate("yyyy-MM-dd'T'HH:mm:ss", service.maxEstimatedDeliveryDate)
        val minEta = DateUtils.formatStringToDate("yyyy-MM-dd'T'HH:mm:ss", service.minEstimatedDeliveryDate)

        if (maxEta != null && minEta != null) {
            // Only the maximum date is checked, so a range ending today shows the "today" text
            // even if it starts earlier.
            if (android.text.format.DateUtils.isToday(maxEta.time)) {
                val estimatedMaxDate = DateUtils.formatDateString(service.maxEstimatedDeliveryDate, inputFormat, outputFormat)
                formattedUnavailableDelivery.append(String.format(resources.getString(R.string.ffcheckout_estimated_delivery_date_today), estimatedMaxDate))
            } else {
                val estimatedMinDate = DateUtils.formatDateString(service.minEstimatedDeliveryDate, inputFormat, outputFormat)
                val estimatedMaxDate = DateUtils.formatDateString(service.maxEstimatedDeliveryDate, inputFormat, outputFormat)
                formattedUnavailableDelivery.append(String.format(resources.getString(R.string.ffcheckout_estimated_delivery_date), estimatedMinDate, estimatedMaxDate))
            }
        }

        return formattedUnavailableDelivery.toString()
    }

    /**
     * The Japan flag is passed through to the price formatter alongside the country's currency
     * format.
     */
    fun formatPrice(price: Double): String = PriceUtils.getFormattedPriceStringToShow(price, PriceUtils.getCurrencyFormatForCurrentCountry(), LocalizationData.getInstance().isJapan())

    fun formatPriceOrEmpty(price: Double): String {
        // Negative prices give an empty string; zero is still formatted.
        return if (price < 0) {
            ""
        } else {
            formatPrice(price)
        }
    }

    fun getServiceDeliveryWindow(resources: Resources, minDate: String, maxDate: String, languageLocale: Locale): String {
        val formattedUnavailableDelivery = StringBuilder()
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", languageLocale)
        // The format with month is applied to the latest date, and the shorter one to the
        // earliest, as in "start - end".
        val expectedDeliveryStartDateFormat = SimpleDateFormat(resources.getString(R.string.ffcheckout_date_format_shortcut_with_month), languageLocale)
        val expectedDeliveryEndDateFormat = SimpleDateFormat(resources.getString(R.string.ffcheckout_date_format_shortcut), languageLocale)

        val maxEta = DateUtils.formatStringToDate("yyyy-MM-dd'T'HH:mm:ss", maxDate)
        val minEta = DateUtils.formatStringToDate("yyyy-MM-dd'T'HH:mm:ss", minDate)

        if (maxEta != null && minEta != null) {
            if (android.text.format.DateUtils.isToday(maxEta.time)) {
                val estimatedMaxDate = DateUtils.formatDateString(maxDate, inputFormat, expectedDeliveryStartDateFormat)
                formattedUnavailableDelivery.append(String.format(resources.getString(R.string.ffcheckout_estimated_delivery_date_today), estimatedMaxDate))
            } else {
                val startDate = DateUtils.formatDateString(minDate, inputFormat, expectedDeliveryEndDateFormat)
                val endDate = DateUtils.formatDateString(maxDate, inputFormat, expectedDeliveryStartDateFormat)
                // Both dates are joined into one string and passed as a single placeholder
                // argument.
                formattedUnavailableDelivery.append(String.format(resources.getString(R.string.ffcheckout_estimated_delivery_window_date),
                        "$startDate - $endDate"))
            }
        }

        return formattedUnavailableDelivery.toString()
    }
}
