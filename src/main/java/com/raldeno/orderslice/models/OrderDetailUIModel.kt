package com.raldeno.orderslice.models

/** Kinds of rows on the order detail page. */
enum class OrderDetailModelType {
    HEADER,
    ITEM,
    BOTTOM,
    PID_ENTRY,
    TRACKING_SUBSCRIPTION,
    NPS_ENTRANCE,
    TIP,
    CONTACT_US
}

/** A row of the order detail page; [type] picks its view. */
abstract class OrderDetailUIModel(val type: OrderDetailModelType)
