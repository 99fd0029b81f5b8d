/*
 * Moshi adapter that reads and writes CategoryItemParameter as a JSON object with a single
 * subUriStr field. fromJson matches each name against a prebuilt options table, skips unknown
 * keys, and fails on a null or absent subUriStr; toJson writes that one field and rejects a null
 * value.
 */
package com.raldeno.pandakit.navigations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryItemParameterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoryItemParameter>() {
    /**
     * Index 0 in this table is the 0 branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subUriStr")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subUriStr")

    override fun fromJson(reader: JsonReader): CategoryItemParameter {
        var subUriStr: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subUriStr = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subUriStr", "subUriStr", reader)
                -1 -> {
                    // Unknown names come back as -1; both the name and its value must be skipped
                    // to keep the reader aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves subUriStr null and raises missingProperty here, whereas an explicit
        // JSON null already threw unexpectedNull above.
        return CategoryItemParameter(
            subUriStr = subUriStr ?: throw Util.missingProperty(
                "subUriStr",
                "subUriStr",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoryItemParameter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subUriStr")
        stringAdapter.toJson(writer, value.subUriStr)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is only the builder's starting capacity.
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("CategoryItemParameter")
            append(')')
        }
    }
}
