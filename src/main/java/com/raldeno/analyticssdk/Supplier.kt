package com.raldeno.analyticssdk

/**
 * The analytics backends an event can be sent to.
 */
enum class Supplier {
    OMNI_TRACKING,
    LOCALYTICS,
    APPSFLYER,
    RISKIFIED_BEACON
}
