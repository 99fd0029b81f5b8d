/*
 * Gson serializer that writes any IntEnum as a bare JSON number taken from its value(), not as an
 * object with fields.
 */
package com.raldeno.omnitrackingsdk.otmodels.typeadapters

import com.raldeno.omnitrackingsdk.otmodels.IntEnum
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Used to serialize [IntEnum] at runtime as its [IntEnum.value]
 */
internal class IntEnumSerializer : JsonSerializer<IntEnum> {
    override fun serialize(
        src: IntEnum?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // value() becomes the JSON number, e.g. an entry whose value() is 3 serializes as 3.
        return JsonPrimitive(src?.value())
    }
}
