/*
 * Turns one page of a paginated response into a PageDTO holding the page number, the totalPages
 * and totalItems counts, and the entries. Each element of the entries array is passed back to the
 * Gson context as an EntryDTO, so whatever deserializer is registered for EntryDTO does the
 * per-entry work. Entries keep the array's order.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.models.bwcontents.EntryDTO
import com.raldeno.contentapi.models.homepage.PageDTO
import com.raldeno.contentapi.utils.JsonUtils.getAsInt
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class PageDeserializer : JsonDeserializer<PageDTO> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PageDTO {
        val jsonObject = json.asJsonObject

        val number: Int = jsonObject.getAsInt("number")
        val totalPages: Int = jsonObject.getAsInt("totalPages")
        val totalItems: Int = jsonObject.getAsInt("totalItems")
        val entries = ArrayList<EntryDTO>()

        // A missing "entries" key throws, while an empty array gives a PageDTO with no entries.
        val entriesJSON = jsonObject["entries"].asJsonArray
        val entryType = object : TypeToken<EntryDTO>() {}.type

        entriesJSON.forEach {
            val resultBWContent: EntryDTO = context.deserialize(it, entryType)
            entries.add(resultBWContent)
        }

        return PageDTO(number, totalPages, totalItems, entries)
    }
}
