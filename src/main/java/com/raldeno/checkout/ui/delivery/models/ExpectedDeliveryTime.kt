/*
 * Pairs each expected delivery window with the string resource that labels it; NONE carries 0, not
 * a resource.
 */
package com.raldeno.checkout.ui.delivery.models

import androidx.annotation.StringRes
import com.raldeno.checkout.R

internal enum class ExpectedDeliveryTime(@StringRes val nameRes: Int) {
    NONE(0),
    TOMORROW(R.string.ffcheckout_estimated_delivery_window_get_it_tomorrow),
    NEXT_BUSINESS_DAY(R.string.ffcheckout_estimated_delivery_window_get_it_next_business_day),
}
