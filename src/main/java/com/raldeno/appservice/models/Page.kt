/*
 * Models one page of a paged result, which Moshi reads with the hand-written PageJsonAdapter found
 * through the "custom" generator. The adapter reads entries through a List adapter for the page's
 * element type and keeps 1 for a missing number or totalPages. When totalItems is absent, it
 * counts the entries instead. isLastPage is never read or written, so it is always recomputed from
 * number and totalPages.
 */
package com.raldeno.appservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/** One page of a paged service result. */
@JsonClass(generateAdapter = true, generator = "custom")
data class Page<T>(
    val entries: List<T> = emptyList(),
    val number: Int = 1,
    val totalPages: Int = 1,
    val totalItems: Int = entries.size,
    val isLastPage: Boolean = number >= totalPages,
)

class PageJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<Page<T>>() {
    /**
     * types[0] is the element type T of Page<T>.
     */
    private val entries = moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, types[0]))

    override fun fromJson(reader: JsonReader): Page<T> {
        var list: List<T>? = null
        var number = 1
        var totalPages = 1
        var totalItems: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "entries" -> list = entries.fromJson(reader)
                "number" -> number = reader.nextInt()
                "totalPages" -> totalPages = reader.nextInt()
                "totalItems" -> totalItems = reader.nextInt()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Example: page number 3 of totalPages 3 with five entries and no totalItems gives
        // totalItems 5 and isLastPage true.
        return Page(list.orEmpty(), number, totalPages, totalItems ?: list.orEmpty().size)
    }

    override fun toJson(writer: JsonWriter, value: Page<T>?) {
        writer.beginObject().name("entries")
        entries.toJson(writer, value?.entries)
        writer.name("number").value(value?.number)
        writer.name("totalPages").value(value?.totalPages)
        writer.name("totalItems").value(value?.totalItems)
        writer.endObject()
    }
}
