/*
 * Parse pattern that DateUtils uses by default for event client timestamps.
 */
package com.raldeno.omnitrackingsdk.utils

internal const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
