/*
 * Models the rows of a checkout shipping-method list as a sealed pair: Option renders one shipping
 * option, and Reminder renders the flat-rate banner. Option turns its order, merchant locations,
 * delivery methods and shipping option into display text. buildSummary joins a fee line from
 * feeText with a timing line chosen by the service's delivery type. Only the ninety-minute path
 * writes cutoffAvailable, so that flag reflects the merchant's current window only after
 * buildSummary has run for such an option; before that it reads true.
 */
package com.raldeno.checkoutslice.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.formatToString
import com.raldeno.appkit.utils.numberFormat
import com.raldeno.appservice.checkout.CheckoutOrder
import com.raldeno.appservice.merchant.MerchantLocation
import com.raldeno.appservice.shipping.DeliveryMethod
import com.raldeno.appservice.shipping.DeliveryOption
import com.raldeno.appservice.shipping.DeliveryType
import com.raldeno.appservice.shipping.ShippingOption
import com.raldeno.checkoutslice.R
import com.raldeno.checkoutslice.utils.maxEsitmatedDeliveryDay
import com.raldeno.checkoutslice.utils.minEsitmatedDeliveryDay
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime

/**
 * There are two kinds of shipping items.
 * <br/>[ShippingItem.Option] is a shipping option, [ShippingItem.Reminder] is the flat rate reminder.
 */
internal sealed class ShippingItem {

    data class Option(
        val checkoutOrder: CheckoutOrder,
        val merchantLocations: List<MerchantLocation>,
        val deliveryMethods: List<DeliveryMethod>,
        val shippingOption: ShippingOption,
        val selectedShippingOption: ShippingOption
    ) : ShippingItem() {

        /**
         * Computed once at construction by comparing service codes; being a var, it can later be
         * reassigned independently of them.
         */
        var selectionMatches = shippingOption.service.code == selectedShippingOption.service.code
        var cutoffAvailable = true
            private set

        fun buildSummary(): String {
            // With no timing text the row is the fee alone. A free option shows fee and time on
            // one line joined by a bar, while a paid or flat-rate option puts the time on a second
            // line.
            val timeText = deliveryTimeText() ?: return feeText()
            return if (isFreeShipping()) {
                "${feeText()} | $timeText"
            } else {
                "${feeText()}\n$timeText"
            }
        }

        fun getShippingMethodCode(): String {
            return shippingOption.service.code
        }

        private fun deliveryTimeText(): String? {
            // Same-day and ninety-minute services read their windows from the merchant locations;
            // every other type falls back to the service's estimated day range.
            return when (shippingOption.service.deliveryType) {
                DeliveryType.SAME_DAY -> {
                    sameDayText()
                }

                DeliveryType.NINETY_MINUTES -> {
                    ninetyMinutesText()
                }

                else -> {
                    estimatedDeliveryText()
                }
            }
        }

        private fun feeText(): String {
            // A zero price shows the flat-rate wording when the order has a flat rate and the
            // free-shipping wording otherwise. Any nonzero price shows as an extra fee formatted
            // with the current locale's number format. The price check is an exact comparison with
            // 0.0.
            return if (checkoutOrder.hasFlatRate) {
                if (shippingOption.price == 0.0) {
                    localizedString(R.string.checkout_shipping_method_page_flat_rate_fee)
                } else {
                    localizedString(
                        R.string.checkout_shipping_method_page_extra_shipping_fee,
                        LocaleUtil.locale.numberFormat().formatToString(shippingOption.price)
                    )
                }
            } else {
                if (shippingOption.price == 0.0) {
                    localizedString(R.string.checkout_shipping_method_page_free_shipping)
                } else {
                    localizedString(
                        R.string.checkout_shipping_method_page_extra_shipping_fee,
                        LocaleUtil.locale.numberFormat().formatToString(shippingOption.price)
                    )
                }
            }
        }

        private fun estimatedDeliveryText(): String? {
            val service = shippingOption.service
            val minEsitmatedDeliveryDay = service.minEsitmatedDeliveryDay
            val maxEsitmatedDeliveryDay = service.maxEsitmatedDeliveryDay
            // Both bounds are needed; if either is null the option has no timing line and
            // buildSummary shows only the fee.
            if (minEsitmatedDeliveryDay != null && maxEsitmatedDeliveryDay != null) {
                return localizedString(
                    R.string.checkout_shipping_method_page_edd,
                    minEsitmatedDeliveryDay.toInt(),
                    maxEsitmatedDeliveryDay.toInt()
                )
            }
            return null
        }

        private fun ninetyMinutesText(): String? {
            val deliveryOption =
                merchantLocations.deliveryOptionByDeliveryType(DeliveryType.NINETY_MINUTES)
            // Text appears only when some merchant location offers a ninety-minute delivery
            // option; otherwise control drops to the end, which clears cutoffAvailable and returns
            // null.
            if (deliveryOption != null) {
                val f90DeliveryMethod =
                    deliveryMethods.find { it.deliveryType == DeliveryType.NINETY_MINUTES }
                val f90Text = if (f90DeliveryMethod != null) {
                    // Inside the current window the row shows the available wording with the
                    // window's start and end. Outside it, the row shows the unavailable wording
                    // with the same times, and cutoffAvailable records which case held.
                    if (isWithinCutoff(deliveryOption)) {
                        cutoffAvailable = true
                        val startTime = deliveryOption.startTime
                        val endTime = deliveryOption.endTime
                        if (startTime != null && endTime != null) {
                            localizedString(
                                R.string.checkout_shipping_method_page_f90_available_out_of_time,
                                startTime.formatted,
                                endTime.formatted
                            )
                        } else {
                            null
                        }
                    } else {
                        cutoffAvailable = false
                        val startTime = deliveryOption.startTime
                        val endTime = deliveryOption.endTime
                        if (startTime != null && endTime != null) {
                            localizedString(
                                R.string.checkout_shipping_method_page_f90_unavailable_out_of_time,
                                startTime.formatted,
                                endTime.formatted
                            )
                        } else {
                            null
                        }
                    }
                } else {
                    // A merchant option without a matching delivery method is out of scope, so the
                    // row gets fixed text with no times.
                    cutoffAvailable = false
                    localizedString(R.string.checkout_shipping_method_page_f90_unavailable_out_of_scope)
                }

                if (f90Text != null) {
                    return f90Text
                }
            }
            // Reached when no option exists or its times are missing, so the flag is cleared
            // whenever no ninety-minute text is produced.
            cutoffAvailable = false
            return null
        }

        fun getDeliveryLabel(): String? {
            // Same-day and ninety-minute services get fixed localized labels; other types use the
            // service name as given.
            return when (shippingOption.service.deliveryType) {
                DeliveryType.SAME_DAY -> localizedString(R.string.checkout_shipping_method_page_same_day_delivery)
                DeliveryType.NINETY_MINUTES -> localizedString(R.string.checkout_shipping_method_page_f90)
                else -> shippingOption.service.name
            }
        }

        private fun isFreeShipping(): Boolean {
            val isFlatRate = checkoutOrder.hasFlatRate
            // Flat-rate orders never count as free, even at zero price, so their summary uses the
            // two-line layout.
            val isFreeShipping = !isFlatRate && shippingOption.price == 0.0
            return isFreeShipping
        }

        private fun sameDayText(): String? {
            val sameDayOption = merchantLocations.deliveryOptionByDeliveryType(DeliveryType.SAME_DAY)
            if (sameDayOption != null) {
                // Only the option's end time is shown; with no end time the same-day row has no
                // timing line.
                sameDayOption.endTime?.let { cutoffTime ->
                    return localizedString(
                        R.string.checkout_shipping_method_page_same_day_shipping_option,
                        cutoffTime.formatted,
                        cutoffTime.formatted,
                    )
                }
            }
            return null
        }

        // The merchant's time zone id starts after a three character prefix.
        private fun isWithinCutoff(deliveryOption: DeliveryOption?): Boolean {
            // The window is inclusive at both ends in the merchant's local time: with a 10:00 to
            // 18:00 window, 18:00 counts as inside and 18:01 does not. A missing time zone, start
            // or end gives false, and Joda's DateTimeZone.forID throws IllegalArgumentException
            // for an unrecognized zone id.
            val merchantLocation =
                merchantLocations.merchantLocationByDeliveryType(DeliveryType.NINETY_MINUTES)
            val deliveryOption = merchantLocations.deliveryOptionByDeliveryType(DeliveryType.NINETY_MINUTES)
            val timezone = merchantLocation?.timeZone
            val cutoffBegin = deliveryOption?.startTime
            val cutoffEnd = deliveryOption?.endTime
            return timezone != null && cutoffBegin != null && cutoffEnd != null
                && LocalTime.now(
                DateTimeZone.forID(
                    timezone.substring(
                        startIndex = 3
                    )
                )
            )
                .let { it >= cutoffBegin && it <= cutoffEnd }
        }
    }

    /**
     * Carries the order and option behind the flat-rate banner; bannerText fills the banner string
     * with the flat-rate wording and fee, each wrapped in bold tags.
     */
    data class Reminder(
        val checkoutOrder: CheckoutOrder,
        val shippingOption: ShippingOption
    ) : ShippingItem() {

        fun bannerText(): String {
            return localizedString(
                R.string.checkout_shipping_method_page_flat_rate_banner,
                "<b>${flatRateWording()}</b>",
                "<b>${formattedFee()}</b>"
            )
        }

        private fun flatRateWording(): String? {
            return localizedString(R.string.checkout_shipping_method_page_flat_rate_wording)
        }

        private fun formattedFee(): String {
            // A missing flat rate formats as zero rather than failing.
            return LocaleUtil.locale.numberFormat().formatToString(shippingOption.flatRate ?: 0.0)
        }
    }
}
