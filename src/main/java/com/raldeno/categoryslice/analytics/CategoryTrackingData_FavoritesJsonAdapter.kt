/*
 * Converts a Favorites tracking value to and from a JSON object with two required string members,
 * "brandId" and "source". fromJson walks the object once, uses the prebuilt options to map each
 * name to a branch, and builds the value only after the object closes. toJson writes both members
 * in a fixed order through the one shared string adapter.
 */
package com.raldeno.categoryslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryTrackingData_FavoritesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryTrackingData.Favorites>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("brandId", "source")

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "brandId"
    )

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("CategoryTrackingData.Favorites").append(')')
    }

    override fun fromJson(reader: JsonReader): CategoryTrackingData.Favorites {
        var brandId: String? = null
        var source: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, while a repeated key just overwrites the
                // earlier value.
                0 -> brandId = stringAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("brandId", "brandId", reader)
                }

                1 -> source = stringAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("source", "source", reader)
                }

                -1 -> {
                    // Names outside the options come back as -1 and are skipped with their values,
                    // so extra members do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A member that never appeared is still null here and raises a missing-property error
        // instead of producing a partial object.
        return CategoryTrackingData.Favorites(
            brandId = brandId ?: throw Util.missingProperty("brandId", "brandId", reader),
            source = source ?: throw Util.missingProperty("source", "source", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoryTrackingData.Favorites?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brandId")
        stringAdapter.toJson(writer, value_.brandId)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.endObject()
    }
}
