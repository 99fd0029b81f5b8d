package com.raldeno.orderslice.models

/** The switch row that subscribes the user to updates of their orders. */
data class OrderDetailTrackingSubscription(var isOn: Boolean = false) :
    OrderDetailUIModel(OrderDetailModelType.TRACKING_SUBSCRIPTION)
