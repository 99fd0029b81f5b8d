/*
 * Builds styled order-tracking labels: server date strings are reparsed from an ISO-like pattern
 * into a short localized display form, put into a string resource template, and the inserted dates
 * are set in a bold typeface. Both date formats are built once, when the object is first used, and
 * every label method shares them. The expected-delivery label takes its min and max dates from a
 * shipping service through DeliveryEstimateUIModel instead of a raw date string.
 */
package com.raldeno.farfetchshop.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import com.raldeno.branding.R
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.utils.DateUtils
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.farfetchshop.extensions.getFont
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.views.FFTypefaceSpan
import com.raldeno.sdk.models.shipping.ShippingServiceDTO
import java.text.SimpleDateFormat
import java.util.Locale

object OrderTrackingUtils {

    // Server dates are parsed with the language locale from the localization repository
    private val isoDateFormat: SimpleDateFormat = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java)
        val repository = instance as? LocalizationRepository
        DIFactory.checkInstance(repository, LocalizationRepository::class.java)
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", repository!!.languageLocale)
    }
    /**
     * Uses the default locale's best ordering of weekday, day and abbreviated month, so the result
     * can read differently per region.
     */
    private val displayDateFormat: SimpleDateFormat =
        SimpleDateFormat(
            DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE dd MMM"), Locale.getDefault()
        )


    /**
     * Bolds the first occurrence of subText within text; if the bold font cannot be loaded, the
     * string is left unstyled.
     */
    private fun SpannableString.setBoldSpan(text: String, subText: String) {
        val boldStyle: Typeface = getFont(R.font.ds_basis_bold) ?: return
        this.setSpan(
            FFTypefaceSpan("", boldStyle),
            text.indexOf(subText, 0),
            text.indexOf(subText, 0) + subText.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
    }

    fun getOrderDeliveredLabel(deliveryDate: String): SpannableString {
        val formattedDate =
            DateUtils.formatDateString(deliveryDate, isoDateFormat, displayDateFormat)
        val label = getString(com.raldeno.farfetchshop.R.string.order_details_delivered_on, formattedDate)
        return SpannableString(label).apply { setBoldSpan(label, formattedDate) }
    }

    fun getOrderEstimatedDeliveryDateLabel(estimatedDeliveryDate: String): SpannableString {
        val formattedDate =
            DateUtils.formatDateString(estimatedDeliveryDate, isoDateFormat, displayDateFormat)
        val label = getString(com.raldeno.farfetchshop.R.string.order_details_estimated_delivery, formattedDate)
        return SpannableString(label).apply { setBoldSpan(label, formattedDate) }
    }

    fun getOrdersExpectedDeliveryLabel(
        shippingService: ShippingServiceDTO, isClickAndCollect: Boolean
    ): Spannable? {
        val deliveryEstimate = DeliveryEstimateUIModel.fromShippingService(shippingService)
        // No label is produced when the estimate reports itself invalid, so callers must handle
        // null.
        if (deliveryEstimate.isInvalid()) {
            return null
        }

        val format = if (isClickAndCollect) com.raldeno.farfetchshop.R.string.order_details_expected_delivery_date_click_and_collect_label
        else com.raldeno.farfetchshop.R.string.order_details_expected_delivery_date_label
        val label = getString(format, deliveryEstimate.getFormattedMinDate(), deliveryEstimate.getFormattedMaxDate())
        // If the min and max dates format identically, both spans land on the first occurrence and
        // the second date stays regular.
        return SpannableString(label).apply {
            setBoldSpan(label, deliveryEstimate.getFormattedMinDate())
            setBoldSpan(label, deliveryEstimate.getFormattedMaxDate())
        }
    }
}
