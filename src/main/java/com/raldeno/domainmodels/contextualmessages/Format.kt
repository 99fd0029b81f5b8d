/*
 * Pairs a format type string with its currency.
 */
package com.raldeno.domainmodels.contextualmessages

data class Format(
    val type: String,
    val currency: Currency
)
