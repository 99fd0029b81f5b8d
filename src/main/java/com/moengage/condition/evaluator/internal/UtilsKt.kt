/*
 * Shared helpers: a lenient JSON decoder for model objects, and a string normaliser for
 * comparisons with or without case sensitivity.
 */
package com.moengage.condition.evaluator.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

internal fun <T> decodeJsonElement(serializer: KSerializer<T>, value: JsonElement): T {
    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
    return json.decodeFromJsonElement(serializer, value)
}

internal fun getCaseSensitiveValue(value: String, isCaseSensitive: Boolean): String {
    return if (isCaseSensitive) {
        value
    } else {
        // Kotlin's lowercase() is locale-independent, so "ABC" becomes "abc" on any device.
        value.lowercase()
    }
}
