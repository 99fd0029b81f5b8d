// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
package com.moengage.condition.evaluator.internal

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONArray
import org.json.JSONObject

/** Converts nested maps, lists, arrays, org.json values and primitives; anything else becomes its string. */
fun Map<String, Any>.toJsonObject(): JsonObject = JsonObject(mapValues { it.value.toJsonElement() })

internal fun Any?.toJsonElement(): JsonElement = when (this) {
    null, JSONObject.NULL -> JsonNull
    is JsonElement -> this
    is String -> JsonPrimitive(this)
    is Number -> JsonPrimitive(this)
    is Boolean -> JsonPrimitive(this)
    is Map<*, *> -> JsonObject(entries.associate { it.key.toString() to it.value.toJsonElement() })
    is Iterable<*> -> JsonArray(map { it.toJsonElement() })
    is Array<*> -> JsonArray(map { it.toJsonElement() })
    is JSONObject -> JsonObject(keys().asSequence().associateWith { opt(it).toJsonElement() })
    is JSONArray -> JsonArray((0 until length()).map { opt(it).toJsonElement() })
    else -> JsonPrimitive(toString())
}
