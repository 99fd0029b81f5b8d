package com.raldeno.pandakit.analytics

/** Where a login was started from, reported with the login page view. */
enum class LoginOccasion {
    ATB,
    DISCOVERY_LIKE,
    HOME_NOTICE_BAR,
    HOME_PAGE,
    ME_PAGE,
    NON_ACCESS_LANDING,
}
