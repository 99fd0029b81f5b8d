package com.raldeno.checkout.ui.delivery

import androidx.annotation.StringRes
import com.raldeno.checkout.R
import com.raldeno.checkout.ui.delivery.models.DeliveryOptionType

/** Delivery service levels known by id, with their display name and option type. */
enum class DeliveryOptions(val id: String, @StringRes val nameRes: Int, val matchingType: DeliveryOptionType) {
    STANDARD("Standard", R.string.ffcheckout_standard_shipping, DeliveryOptionType.DELIVERY_DEFAULT),
    EXPRESS("Express", R.string.ffcheckout_express_shipping, DeliveryOptionType.DELIVERY_EXPRESS),
    SAME_DAY("SameDay", R.string.ffcheckout_same_day_delivery_label, DeliveryOptionType.DELIVERY_PREMIUM),
    NINETY_MINUTES("NinetyMinutes", R.string.ffcheckout_delivery90m_dialog_title, DeliveryOptionType.DELIVERY_PREMIUM);

    companion object {
        /** The option with this id, ignoring case; STANDARD for a null or unknown id. */
        fun getById(id: String?): DeliveryOptions =
            entries.firstOrNull { it.id.equals(id, ignoreCase = true) } ?: STANDARD
    }
}
