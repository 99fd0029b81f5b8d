/*
 * Gson serializer that writes any OTFieldContract.OTFieldInterface as one bare JSON primitive from
 * its value property. Field constants therefore appear in JSON as that value instead of as an
 * object.
 */
package com.raldeno.omnitrackingsdk.data.models.typeadapters

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class StringEnumSerializer : JsonSerializer<OTFieldContract.OTFieldInterface> {
    override fun serialize(
        src: OTFieldContract.OTFieldInterface?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src?.value)
    }
}
