package com.raldeno.pandakit.analytics

/** Kinds of tracking request a web page sends through the bridge; DEFER names the current page. */
enum class TrackingType(val type: String) {
    EVENT("event"),
    PAGE("page"),
    DEFER("defer")
}
