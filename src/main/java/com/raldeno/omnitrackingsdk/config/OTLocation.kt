package com.raldeno.omnitrackingsdk.config

/**
 * Fields are vars, so one instance can be updated in place.
 */
data class OTLocation(
    /**
     * Current client country.
     */
    var clientCountry: String,

    /**
     * Current client language.
     */
    var clientLanguage: String,

    /**
     * Last or current view currency code of the user.
     */
    var viewCurrency: String
)
