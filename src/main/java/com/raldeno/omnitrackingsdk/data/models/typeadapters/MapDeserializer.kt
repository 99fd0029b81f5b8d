/*
 * Turns a JSON object into a flat HashMap<String, Any> by converting each top-level member
 * according to its JSON kind. Nested arrays and objects go to GsonProvider.gson. Top-level numbers
 * are narrowed here to Int, Long or Double. The viewType member is handled apart from the rest,
 * because its object form is split into two entries.
 */
package com.raldeno.omnitrackingsdk.data.models.typeadapters

import com.raldeno.omnitrackingsdk.data.GsonProvider
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class MapDeserializer : JsonDeserializer<HashMap<String, Any>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()

        // json must be a JSON object or null. Null leaves entrySet null, so the loop is skipped
        // and an empty map is returned.
        val entrySet = json?.asJsonObject?.entrySet()
        entrySet?.forEach { (key, value) ->
            when {
                ("viewType" == key) -> {
                    // viewType may arrive as an object holding both the type and the subtype
                    val otViewTypeObj = value as? JsonObject
                    if (otViewTypeObj != null) {
                        map["viewType"] =
                            otViewTypeObj["viewType"].asString
                        map["viewSubType"] =
                            otViewTypeObj["viewSubType"].asString
                    } else {
                        // In the plain form the value must be a primitive and is stored as a
                        // string, and no viewSubType entry is added.
                        map["viewType"] = (value as JsonElement).asJsonPrimitive.asString
                    }
                }
                // Members holding JSON null match none of these branches, so their keys are absent
                // from the result.
                value.isJsonArray -> map[key] = GsonProvider.gson.fromJson<List<*>>(value, List::class.java)
                value.isJsonObject -> map[key] = GsonProvider.gson.fromJson<Map<*, *>>(value, Map::class.java)
                value.isJsonPrimitive -> {
                    val primitive = value.asJsonPrimitive
                    when {
                        primitive.isBoolean -> map[key] = primitive.asBoolean
                        primitive.isString -> map[key] = primitive.asString
                        primitive.isNumber -> {
                            val numberStr = primitive.asString
                            // Numbers with a decimal separator become Double, others Int, or Long when
                            // outside the Int range: "2.5" gives 2.5, "42" gives 42.
                            map[key] = if (numberStr.contains(".") || numberStr.contains(",")) {
                                primitive.asDouble
                            } else {
                                // For example, "3000000000" is above Int.MAX_VALUE, so it stays
                                // the Long 3000000000.
                                primitive.asLong.let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
                            }
                        }
                    }
                }
            }
        }
        return map
    }
}
