/*
 * Gson serializer that writes any OTActionTrackers.OTActionInterface as one bare JSON primitive
 * built from its value property. Trackers therefore appear in the output as that value, not as a
 * nested object.
 */
package com.raldeno.omnitrackingsdk.data.models.typeadapters

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class IntEnumSerializer : JsonSerializer<OTActionTrackers.OTActionInterface> {
    override fun serialize(
        src: OTActionTrackers.OTActionInterface?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src?.value)
    }
}
