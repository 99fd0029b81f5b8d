// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.serializers

import com.moengage.condition.evaluator.internal.toJsonElement
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Writes strings, numbers, booleans, maps, lists and org.json values as JSON; anything else as
 * its string. Reads back String, Boolean, Long, Double, Map and List.
 */
object AnySerializer : KSerializer<Any> {
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Any) {
        encoder.encodeSerializableValue(JsonElement.serializer(), value.toJsonElement())
    }

    override fun deserialize(decoder: Decoder): Any =
        decoder.decodeSerializableValue(JsonElement.serializer()).toValue() ?: ""

    private fun JsonElement.toValue(): Any? = when (this) {
        JsonNull -> null
        is JsonPrimitive -> if (isString) content else booleanOrNull ?: longOrNull ?: doubleOrNull ?: content
        is JsonObject -> mapValues { it.value.toValue() }
        is JsonArray -> map { it.toValue() }
    }
}
