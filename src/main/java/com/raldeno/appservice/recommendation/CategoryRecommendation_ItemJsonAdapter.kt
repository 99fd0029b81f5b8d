/*
 * Reads and writes CategoryRecommendation.Item as a JSON object with a single integer "id" key.
 * The number itself goes through Moshi's Int adapter, and any other keys are ignored on input.
 */
package com.raldeno.appservice.recommendation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryRecommendation_ItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<CategoryRecommendation.Item>() {
    private val options = JsonReader.Options.of("id")
    private val idAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "id")

    override fun fromJson(reader: JsonReader): CategoryRecommendation.Item {
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but yields null fails here with unexpectedNull, while an
                // object with no "id" key fails later with missingProperty, so the two errors can
                // be told apart.
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoryRecommendation.Item(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoryRecommendation.Item?) {
        // This adapter does not accept null: a nullable Item must be written through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CategoryRecommendation.Item)"
}
