package com.raldeno.analyticssdk

/**
 * User and session values kept by the suppliers. Localytics stores each in the slot given by its
 * ordinal, so new entries go at the end.
 */
enum class Dimension {
    TENANT_ID,
    CLIENT_ID,
    USER_ID,
    GENDER,
    USER_BENEFITS,
    CLIENT_GENDER,
    APP_COUNTRY,
    CLIENT_LANGUAGE,
    PUSH_STATUS,
    GEO_LOCATION_COUNTRY,
    GEO_LOCATION_STATE,
    GEO_LOCATION_CITY,
    SIGNED_IN,
    IS_CUSTOMER,
    USER_TYPE,
    VIEW_CURRENCY,
    APP_INSTALL_ID
}
