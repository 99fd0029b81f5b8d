/*
 * Wraps a shipping service's minimum and maximum estimated delivery date strings and reformats
 * them for display. Each getter passes the raw string to DateUtils.formatDateString, which parses
 * it with a fixed date-time pattern in the localization repository's language locale and writes it
 * with a short month-and-day pattern in the device locale. isInvalid depends on those getters, so
 * formatting runs again on every call.
 */
package com.raldeno.farfetchshop.utils

import android.text.format.DateFormat
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.utils.DateUtils
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.sdk.models.shipping.ShippingServiceDTO
import java.text.SimpleDateFormat
import java.util.Locale

data class DeliveryEstimateUIModel(
    private val minDate: String,
    private val maxDate: String
) {
    /**
     * The parse locale comes from the LocalizationRepository resolved through DIFactory, and
     * checkInstance runs before the !! dereference, so building the model needs that repository to
     * be registered.
     */
    private val apiDateFormat = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss",
        run {
            // Resolve the localization repository through the DI factory strategy
            val repository = DIFactory.factoryStrategy
                .getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
            DIFactory.checkInstance(repository, LocalizationRepository::class.java)
            repository!!.languageLocale
        }
    )
    /**
     * getBestDateTimePattern adapts the "MMM dd" skeleton to the device locale's field order, so
     * some locales put the day before the month.
     */
    private val displayDateFormat = SimpleDateFormat(
        DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM dd"),
        Locale.getDefault()
    )

    fun getFormattedMinDate(): String {
        return DateUtils.formatDateString(minDate, apiDateFormat, displayDateFormat)
    }

    fun getFormattedMaxDate(): String {
        return DateUtils.formatDateString(maxDate, apiDateFormat, displayDateFormat)
    }

    /**
     * The estimate counts as invalid when either date formats to an empty string.
     */
    fun isInvalid(): Boolean {
        return getFormattedMinDate().isEmpty() || getFormattedMaxDate().isEmpty()
    }

    companion object {
        fun fromShippingService(
            shippingService: ShippingServiceDTO

        ): DeliveryEstimateUIModel {
            return DeliveryEstimateUIModel(
                minDate = shippingService.minEstimatedDeliveryDate,
                maxDate = shippingService.maxEstimatedDeliveryDate
            )
        }
    }
}
