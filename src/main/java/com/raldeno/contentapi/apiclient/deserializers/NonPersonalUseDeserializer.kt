/*
 * Builds a NonPersonalUse from an entry's fields object, taking a title text and a content text,
 * each from its own nested value path.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.models.bwcontents.NonPersonalUse
import com.raldeno.contentapi.utils.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class NonPersonalUseDeserializer : JsonDeserializer<NonPersonalUse> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NonPersonalUse {
        // If json is null or has no fields object, both constructor arguments fall back to empty
        // strings through orEmpty.
        val fields = json?.asJsonObject?.getAsJsonObject("fields")
        return NonPersonalUse(
            fields?.let { JsonUtils.getAsString(it,"value", "title", "fields", "text") }.orEmpty(),
            fields?.let { JsonUtils.getAsString(it,"value", "content", "fields", "text") }.orEmpty()
        )
    }
}
