package com.raldeno.pandakit.analytics

import com.squareup.moshi.JsonClass

/** Tracking a web page asks the app to send, per analytics supplier. */
data class PandaWebViewTrackingData(val localytics: Localytics? = null) {
    @JsonClass(generateAdapter = true)
    data class Localytics(
        val trackingName: String?,
        val trackingAttributes: Map<String, Any>?
    )
}
