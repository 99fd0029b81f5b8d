/*
 * Holds a date value that is kept as a string.
 */
package com.raldeno.domainmodels.contextualmessages

data class DateComponent(
    val value: String
)
