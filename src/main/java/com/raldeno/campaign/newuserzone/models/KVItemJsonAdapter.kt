/*
 * Converts KVItem to and from a JSON object with keys key and value. fromJson reads the members in
 * any order, matching names through options and reading both values with one String adapter;
 * toJson writes key and then value.
 */
package com.raldeno.campaign.newuserzone.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class KVItemJsonAdapter(moshi: Moshi) : JsonAdapter<KVItem>() {

    val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): KVItem {
        reader.beginObject()

        // Missing keys leave null, so {"value":"x"} gives a null key and value x; a repeated key
        // keeps its last value.
        var key: String? = null
        var value: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> key = stringAdapter.fromJson(reader)
                1 -> value = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return KVItem(
            key = key,
            value = value
        )
    }

    override fun toJson(writer: JsonWriter, value: KVItem?) {
        // Null is refused; a caller wanting JSON null must use nullSafe on this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("key")
        stringAdapter.toJson(writer, value.key)

        writer.name("value")
        stringAdapter.toJson(writer, value.value)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(KVItem)"
    }
}
