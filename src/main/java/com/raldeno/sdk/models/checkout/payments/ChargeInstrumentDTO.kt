/*
 * Holds a charge instrument id, its operation status and decline code.
 */
package com.raldeno.sdk.models.checkout.payments

import com.raldeno.sdk.models.checkout.Status

data class ChargeInstrumentDTO(
    val id: String,
    val operationStatus: Status,
    val declineCode: PaymentDeclineCode
)
