/*
 * Turns a JSON string into an AnonymousHiddenMerchantNameCheckoutCodeGuard with a fresh Gson
 * instance; any exception while parsing is logged under the AnonymousMerchantParser tag and the
 * caller gets null instead.
 */
@file:JvmName("AnonymousMerchantParserKt")

package com.raldeno.domain.services.implementation.codeguards.anonymousmerchant

import com.raldeno.checkout.data.models.anonymous.AnonymousHiddenMerchantNameCheckoutCodeGuard
import com.raldeno.common.logging.AppLogger
import com.google.gson.Gson

fun parseAnonymousHiddenMerchantName(json: String): AnonymousHiddenMerchantNameCheckoutCodeGuard? {
    return try {
        Gson().fromJson(json, AnonymousHiddenMerchantNameCheckoutCodeGuard::class.java)
    } catch (e: Exception) {
        AppLogger.tag("AnonymousMerchantParser").e(e, "Error parsing AnonymousHiddenMerchantNameCheckoutCodeGuard")
        null
    }
}
