package com.raldeno.farfetchshop.features.orderDetails.uimodels

/** Kinds of order details rows; a row's view type is its kind's ordinal. */
enum class OrderDetailsViewType {
    TOP_SUMMARY,
    MERCHANT_HEADER,
    ORDER_STATE,
    ORDER_PRODUCT,
    NOTIFY_ORDERS,
    RETURN_ORDER,
    PRE_ORDER,
    CANCEL_ORDER,
    REVOKE_CREDITS_BANNER,
    BOTTOM_SUMMARY,
    CONTACT_US,
    CONTACT_US_LEGACY,
}
