/*
 * Reports whether a payment method code is missing from a comma-separated list of unavailable
 * codes, which comes from BuildConfig by default.
 */
package com.raldeno.checkout.domain.usecases

import com.raldeno.checkout.BuildConfig
import java.util.Locale

class IsPaymentMethodSupportedUseCase(
    private val getUnavailablePaymentMethods: () -> String = {
        BuildConfig.CHECKOUT_UNAVAILABLE_PAYMENT_METHODS
    }
) {
    operator fun invoke(paymentMethodCode: String): Boolean {
        return try {
            // Each entry is trimmed and lowercased, and blank entries are dropped. For example,
            // "a, B,," becomes [a, b], and the lookup is case-insensitive.
            val unavailableMethods = getUnavailablePaymentMethods().trim().split(",")
                .map { it.trim().toString().lowercase() }
                .filter { it.isNotEmpty() }

            !unavailableMethods.contains(paymentMethodCode.lowercase())
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while reading or parsing the list marks the method as unsupported.
            false
        }
    }
}
