/*
 * Returns a notify-me UI model when the flag is true, and null otherwise.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper

import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderNotifyUIModel

class NotifyMeUIMapper {
    operator fun invoke(showNotifyMe: Boolean): OrderNotifyUIModel? =
        if (showNotifyMe) OrderNotifyUIModel() else null
}
