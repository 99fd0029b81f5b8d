package com.raldeno.accountslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.squareup.moshi.JsonClass

/** Tracking data of the address book; [Localytics] is the event sent to Localytics. */
class AddressTrackingData : DataTrackable() {
    @JsonClass(generateAdapter = true)
    data class Localytics(var useAsBillingEnteredstatus: Boolean = false)
}
