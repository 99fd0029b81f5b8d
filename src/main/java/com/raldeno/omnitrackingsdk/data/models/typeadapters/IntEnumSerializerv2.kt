/*
 * Gson serializer that writes any OTActionTrackers.IntEnum as one JSON primitive taken from its
 * value() method, instead of Gson's default form for the enum.
 */
package com.raldeno.omnitrackingsdk.data.models.typeadapters

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class IntEnumSerializerv2 : JsonSerializer<OTActionTrackers.IntEnum> {
    override fun serialize(
        src: OTActionTrackers.IntEnum?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src?.value())
    }
}
