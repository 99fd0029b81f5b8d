package com.raldeno.accountslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.squareup.moshi.JsonClass

/** Tracking data of the settings page; [Localytics] is the event sent to Localytics. */
class SettingTrackingData : DataTrackable() {
    @JsonClass(generateAdapter = true)
    data class Localytics(var signOut: Boolean = false)
}
