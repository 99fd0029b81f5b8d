package com.raldeno.checkout.utils.payments

import com.raldeno.paymentsapi.models.payments.PaymentMethod

/**
 * One "name: value" line per field of the method, for logs.
 */
fun PaymentMethod.formatToReadable(): String = listOf(
    "id" to id,
    "code" to code,
    "type" to type,
    "description" to description,
    "min" to minimumAllowed,
    "max" to maximumAllowed,
    "paymentOptions" to paymentOptions,
    "supportsInstallments" to supportsInstallments,
    "instalments" to instalments,
    "isTokenizationActive" to isTokenizationActive
).joinToString("\n") { (name, value) -> "$name: $value" }
