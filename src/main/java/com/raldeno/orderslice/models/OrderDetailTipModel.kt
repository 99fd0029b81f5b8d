package com.raldeno.orderslice.models

/** A notice row of the order detail page, e.g. the pre-order policy. */
data class OrderDetailTipModel(val title: String, val message: String, val showIcon: Boolean = false) :
    OrderDetailUIModel(OrderDetailModelType.TIP)
