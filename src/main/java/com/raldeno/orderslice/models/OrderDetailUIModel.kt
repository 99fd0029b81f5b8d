package com.raldeno.orderslice.models

/** Kinds of rows on the order detail page. */
enum class OrderDetailModelType {
    ITEM,
    BOTTOM
}

/** A row of the order detail page; [type] picks its view. */
abstract class OrderDetailUIModel(val type: OrderDetailModelType)
