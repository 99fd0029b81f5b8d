/*
 * Gson deserializer that flattens a JSON object of "blocks", each holding an "items" array, into
 * one list of description strings on a DescriptionToolInfoDTO. Strings are added in block order,
 * then item order. A null input returns the DTO with its default contents.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.models.bwcontents.DescriptionToolInfoDTO
import com.raldeno.contentapi.utils.JsonUtils.getAsString
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class DescriptionToolDeserializer : JsonDeserializer<DescriptionToolInfoDTO> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DescriptionToolInfoDTO {
        val dto = DescriptionToolInfoDTO()

        json?.let { rootElement ->
            val blocks = rootElement.asJsonObject["blocks"].asJsonArray
            blocks.forEach { blockElement ->
                val items = blockElement.asJsonObject["items"].asJsonArray
                items.forEach { itemElement ->
                    val description = (itemElement as JsonObject).getAsString("value") ?: ""
                    dto.descriptions.add(description)
                }
            }
        }

        return dto
    }
}
