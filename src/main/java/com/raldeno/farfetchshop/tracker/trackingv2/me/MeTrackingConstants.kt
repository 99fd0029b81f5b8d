package com.raldeno.farfetchshop.tracker.trackingv2.me

/**
 * Constant values used by the Me section tracking.
 */
object MeTrackingConstants {
    const val ACTIVE_VALUE = "active"
    const val COMPLETE_VALUE = "complete"

    //keys
    const val STATUS_KEY = "status"
    /**
     * This is a key name; the Order Detail event uses "orderId" instead.
     */
    const val CHECKOUT_ORDER_ID_KEY = "checkoutOrderId"
}
