/*
 * Immutable wrapper for a single amount value held as a Double.
 */
package com.raldeno.paymentsapi.models.instruments

data class InstrumentsAmounts (
    val value: Double
)
