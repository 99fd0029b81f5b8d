/*
 * Converts GMRecommendation.ProductWithSource to and from a JSON object holding two string keys,
 * id and source. Both go through one String adapter; fromJson accepts them in any order and skips
 * other keys, while toJson writes both keys every time.
 */
package com.raldeno.appservice.recommendation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** ADAPTER FOR com.raldeno.appservice.recommendation */
class GMRecommendation_ProductWithSourceJsonAdapter(moshi: Moshi) : JsonAdapter<GMRecommendation.ProductWithSource
        >() {
    // Index 0 is id and index 1 is source, matching the branches in fromJson.
    private val options: JsonReader.Options = JsonReader.Options.of("id", "source")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("GMRecommendation.ProductWithSource")
            append(')')
            }

    // Either key may be missing, leaving that property null; if a key repeats, the later value
    // replaces the earlier one.
    override fun fromJson(reader: JsonReader): GMRecommendation.ProductWithSource {
        var id: String? = null
        var source: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> source = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GMRecommendation.ProductWithSource(
                id = id,
                source = source
                )
        }

    // A null object is rejected, but null id or source values are still passed to the writer as
    // JSON nulls.
    override fun toJson(writer: JsonWriter, value_: GMRecommendation.ProductWithSource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.endObject()
        }
    }
