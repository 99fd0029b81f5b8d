/*
 * Wraps a currency code given as a plain string.
 */
package com.raldeno.domainmodels.contextualmessages

data class Currency(
    val code: String
)
