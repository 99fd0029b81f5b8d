/*
 * Names the Localytics custom dimension indices, numbered 0 to 18 with each index used once, for
 * calls such as Localytics.setCustomDimension. FFLocalyticsProvider writes indices 1 and 16 as
 * literals, which equal CUSTOM_DIMENSION_APP_COUNTRY and CUSTOM_DIMENSION_USER_TYPE. Renumbering
 * these constants therefore does not move those writes.
 */
package com.raldeno.farfetchshop.tracker.providers.localytics

object LocalyticsCustomDimensions {
    const val CUSTOM_DIMENSION_GENDER = 0
    const val CUSTOM_DIMENSION_APP_COUNTRY = 1
    const val CUSTOM_DIMENSION_LAST_BAG_VIEW_DATE = 2
    const val CUSTOM_DIMENSION_LAST_LOGIN_DATE = 3
    const val CUSTOM_DIMENSION_USER_COUNTRY_CODE = 4
    const val CUSTOM_DIMENSION_CURRENCY_CODE = 5
    const val CUSTOM_DIMENSION_LAST_ORDER_TOTAL = 6
    const val CUSTOM_DIMENSION_LAST_ADD_TO_BAG_DATE = 7
    const val CUSTOM_DIMENSION_SOURCE = 8
    const val CUSTOM_DIMENSION_CAMPAIGN = 9
    const val CUSTOM_DIMENSION_USER_ID = 10
    const val CUSTOM_DIMENSION_PUBLISHER_SOURCE = 11
    const val CUSTOM_DIMENSION_AFFILIATE = 12
    const val CUSTOM_DIMENSION_FLAVOR = 13
    const val CUSTOM_DIMENSION_SIGNED_IN = 14
    const val CUSTOM_DIMENSION_USE_NEW_RELIC = 15
    const val CUSTOM_DIMENSION_USER_TYPE = 16
    const val CUSTOM_DIMENSION_GEOLOCATION_STATE = 17 // Geolocation State of user
    const val CUSTOM_DIMENSION_GEOLOCATION_CITY = 18 // Geolocation City of user
}
