package com.raldeno.domainmodels.contextualmessages.displayOptions

/**
 * How a date component is shown.
 */
enum class DateStyleType {
    COUNTDOWN,
    FIXED
}
