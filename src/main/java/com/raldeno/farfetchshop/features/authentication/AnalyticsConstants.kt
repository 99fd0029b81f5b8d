package com.raldeno.farfetchshop.features.authentication

/** Sign-in methods reported as BUNDLE_AUTH_TYPE; email sign-in reports 0. */
object AnalyticsConstants {
    const val AUTH_TYPE_GOOGLE = 2
    const val AUTH_TYPE_FACEBOOK = 3
}
