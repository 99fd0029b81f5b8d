package com.raldeno.codeguards

import com.raldeno.checkout.data.models.anonymous.AnonymousHiddenMerchantNameCheckoutCodeGuard
import com.raldeno.common.logging.AppLogger
import com.google.gson.Gson

/**
 * Safely parses the JSON string into the typed model.
 * Returns null if JSON is invalid or empty.
 */
fun parseAnonymousHiddenMerchantName(json: String): AnonymousHiddenMerchantNameCheckoutCodeGuard? {
    return try {
        // The explicit non-null type makes a null result from Gson (for example on empty input)
        // throw here, so it returns null.
        val parsed: AnonymousHiddenMerchantNameCheckoutCodeGuard =
            Gson().fromJson(json, AnonymousHiddenMerchantNameCheckoutCodeGuard::class.java)
        parsed
    } catch (e: Exception) {
        AppLogger.tag("AnonymousMerchantParser")
            .e(e, "Error parsing AnonymousHiddenMerchantNameCheckoutCodeGuard")
        null
    }
}
