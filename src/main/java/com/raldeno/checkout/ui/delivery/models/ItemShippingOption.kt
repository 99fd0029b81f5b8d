/*
 * Describes one shipping option for an item, with mutable selection and enabled flags, and builds
 * the text for its delivery window.
 */
package com.raldeno.checkout.ui.delivery.models

import android.content.Context
import com.raldeno.checkout.R
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.utils.DeliveryOptionUtils
import java.io.Serializable

data class ItemShippingOption(val itemId: Int) : Serializable {
    var bundleId = ""
    var upgradeId = ""
    var isSelected = false
    var isEnabled = true
    var title = ""
    var price = 0.0
    var minDateDelivery = ""
    var maxDayDelivery = ""
    var merchantId = 0
    var deliveryOptionType = DeliveryOptionType.DELIVERY_DEFAULT

    /**
     * Compares only bundleId, upgradeId, itemId, price, title and the two delivery dates.
     * isSelected, isEnabled, merchantId and deliveryOptionType are ignored, so toggling selection
     * keeps options equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is ItemShippingOption) {
            return false
        }

        return bundleId == other.bundleId &&
            upgradeId == other.upgradeId &&
            itemId == other.itemId &&
            price == other.price &&
            title == other.title &&
            minDateDelivery == other.minDateDelivery &&
            maxDayDelivery == other.maxDayDelivery
    }

    /**
     * Hashes the same seven fields that equals compares, so changing any of them while the option
     * is in a hash set or used as a map key loses it.
     */
    override fun hashCode(): Int {
        var result = itemId
        result = 31 * result + bundleId.hashCode()
        result = 31 * result + upgradeId.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + minDateDelivery.hashCode()
        result = 31 * result + maxDayDelivery.hashCode()
        return result
    }

    /**
     * The pre-order warning takes precedence over any dates. Otherwise the minDate and maxDate
     * arguments, not this option's own fields, are formatted in the configured language locale.
     */
    fun getServiceDeliveryHours(context: Context, minDate: String, maxDate: String, showPreOrderWarning: Boolean): String =
        if (showPreOrderWarning) {
            context.getString(R.string.ffcheckout_shipping_pre_order_delivery_warning)
        } else {
            DeliveryOptionUtils.getServiceDeliveryWindow(context.resources, minDate, maxDate, LocalizationData.getInstance().languageLocale)
        }
}
