package com.raldeno.orderslice.viewmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Opens the shipment tracking of [trackingId] for an order item; [notice] is the address notice. */
@Parcelize
data class OrderTrackingParameter(
    val trackingId: String,
    val orderId: String?,
    val notice: String?,
) : Parcelable
