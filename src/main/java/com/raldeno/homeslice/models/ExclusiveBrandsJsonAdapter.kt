/*
 * Reads and writes ExclusiveBrands as a JSON object with title and items keys. The title uses a
 * nullable-string adapter. The items use a list adapter that hands each element to the
 * ExclusiveZoneCellItem adapter from the same Moshi instance. Unknown keys are skipped.
 */
package com.raldeno.homeslice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ExclusiveBrandsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExclusiveBrands>() {
    private val options = JsonReader.Options.of("title", "items")
    private val stringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "title")
    /**
     * Types.newParameterizedType keeps the element type, so the list is decoded as
     * ExclusiveZoneCellItem objects rather than raw maps.
     */
    private val itemsAdapter = moshi.adapter<List<ExclusiveZoneCellItem>?>(
        Types.newParameterizedType(List::class.java, ExclusiveZoneCellItem::class.java),
        emptySet(), "items")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ExclusiveBrands").append(')')
    }

    override fun fromJson(reader: JsonReader): ExclusiveBrands {
        reader.beginObject()
        var title: String? = null
        var items: List<ExclusiveZoneCellItem>? = null
        while (reader.hasNext()) {
            // Index 0 is title, 1 is items, and -1 marks an unlisted key whose name and value are
            // skipped.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> items = itemsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExclusiveBrands(
            title = title,
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExclusiveBrands?) {
        // Null input throws instead of emitting JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
