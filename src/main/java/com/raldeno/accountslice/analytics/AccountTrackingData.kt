package com.raldeno.accountslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.squareup.moshi.JsonClass

/** Tracking data of the account page; [Localytics] is the event sent to Localytics. */
class AccountTrackingData : DataTrackable() {
    @JsonClass(generateAdapter = true)
    data class Localytics(var changeLocation: Boolean = false, var changeShop: String? = null)
}
