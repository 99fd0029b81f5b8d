package com.raldeno.orderslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.squareup.moshi.JsonClass

/** Tracking data of the order detail page; [Localytics] is the event sent to Localytics. */
class OrderDetailTrackingData : DataTrackable() {
    @JsonClass(generateAdapter = true)
    data class Localytics(var orderId: String = "", var returnItems: Boolean? = null)
}
