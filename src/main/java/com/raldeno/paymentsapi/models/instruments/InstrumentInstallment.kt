/*
 * Immutable holder for an installment quantity, an unconstrained Int.
 */
package com.raldeno.paymentsapi.models.instruments

data class InstrumentInstallment (
    val quantity: Int
)
