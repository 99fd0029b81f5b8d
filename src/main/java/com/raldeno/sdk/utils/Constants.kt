/*
 * Shared constants for header names, query keys and an English language tag, plus -1 markers for
 * invalid integer and double values.
 */
package com.raldeno.sdk.utils

object Constants {
    const val ACCEPT_LANGUAGE_HEADER = "Accept-Language"
    const val SCENARIOS_QUERY = "scenarios"
    const val CONTEXTUAL_SUGGESTIONS = "contextual_suggestions:v3"
    const val INVALID = -1
    const val INVALID_DOUBLE = -1.0
    const val COUNTRY_HEADER = "FF-Country"
    const val CURRENCY_HEADER = "FF-Currency"
    const val EN_US_LANGUAGE = "en-US"
    const val OVERRIDE_LANGUAGE_TAG = "overrideLanguage"
}
