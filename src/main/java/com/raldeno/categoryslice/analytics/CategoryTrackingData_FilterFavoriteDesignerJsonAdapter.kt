/*
 * Converts a FilterFavoriteDesigner tracking value to and from a JSON object holding one required
 * member, "didPressRefine", read and written as a string. fromJson keeps only that member, skips
 * every other one, and builds the value after the object closes. toJson writes the single member
 * back.
 */
package com.raldeno.categoryslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryTrackingData_FilterFavoriteDesignerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryTrackingData.FilterFavoriteDesigner>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("didPressRefine")

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "didPressRefine"
    )

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("CategoryTrackingData.FilterFavoriteDesigner")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): CategoryTrackingData.FilterFavoriteDesigner {
        var didPressRefine: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws right away, and a repeated member overwrites the earlier
                // value.
                0 -> didPressRefine = stringAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("didPressRefine", "didPressRefine", reader)
                }

                -1 -> {
                    // Unknown names (index -1) are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the member never appeared, didPressRefine is still null here and a missing-property
        // error is thrown, after the whole object has been read.
        return CategoryTrackingData.FilterFavoriteDesigner(
            didPressRefine = didPressRefine ?: throw Util.missingProperty(
                "didPressRefine",
                "didPressRefine",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoryTrackingData.FilterFavoriteDesigner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("didPressRefine")
        stringAdapter.toJson(writer, value_.didPressRefine)
        writer.endObject()
    }
}
