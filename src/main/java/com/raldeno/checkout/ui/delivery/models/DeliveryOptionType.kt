/*
 * Three delivery tiers, each carrying a settable string resource title.
 */
package com.raldeno.checkout.ui.delivery.models

import androidx.annotation.StringRes

enum class DeliveryOptionType {
    DELIVERY_DEFAULT,
    DELIVERY_PREMIUM,
    DELIVERY_EXPRESS;

    @StringRes
    var title: Int = 0
}
