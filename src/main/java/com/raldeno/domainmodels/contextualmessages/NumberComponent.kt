/*
 * Holds a numeric value together with its format and currency.
 */
package com.raldeno.domainmodels.contextualmessages

data class NumberComponent(
    val value: Double,
    val format: Format
)
