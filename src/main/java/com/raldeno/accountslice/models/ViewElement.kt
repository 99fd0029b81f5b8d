package com.raldeno.accountslice.models

/** The views an address form is built from, in no particular order. */
enum class ViewElement {
    REGION,
    NAME,
    FIST_NAME,
    LAST_NAME,
    PHONECODE,
    PHONE,
    STATE_AND_CITY,
    STATE,
    CITY,
    DISTRICT,
    ADDRESS_DETAIL,
    ADDRESS_LINE1,
    ADDRESS_LINE2,
    ADDRESS_LINE3,
    POSTAL_CODE,
    TIN,
    DEFAULT_AREA,
    DEFAULT_SHIPPING,
    DEFAULT_BILLING,
    DELETE
}
