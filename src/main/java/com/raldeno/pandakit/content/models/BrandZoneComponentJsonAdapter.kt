/*
 * Reads and writes BrandZoneComponent as a JSON object through Moshi. fromJson matches each name
 * against a fixed option table and passes the value to a shared String adapter or a List<Designer>
 * adapter, skipping unknown keys. toJson emits title, titleColor and designers in that order.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class BrandZoneComponentJsonAdapter(moshi: Moshi) :
    JsonAdapter<BrandZoneComponent>() {
    /**
     * Indices 0 to 2 follow this key order, and the when branches in fromJson rely on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "titleColor", "designers")

    /**
     * One String adapter serves both title and titleColor.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val designersAdapter: JsonAdapter<List<Designer>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Designer::class.java),
            emptySet(),
            "designers"
        )

    override fun fromJson(reader: JsonReader): BrandZoneComponent {
        // Absent keys leave these null, so {} yields a component with every field null.
        var title: String? = null
        var titleColor: String? = null
        var designers: List<Designer>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> titleColor = stringAdapter.fromJson(reader)
                2 -> designers = designersAdapter.fromJson(reader)
                -1 -> {
                    // For an unlisted key selectName returns -1; skipping both name and value
                    // keeps the reader aligned, so {"x":1,"title":"A"} still gives title A.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BrandZoneComponent(
            title = title,
            titleColor = titleColor,
            designers = designers
        )
    }

    override fun toJson(writer: JsonWriter, value_: BrandZoneComponent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("titleColor")
        stringAdapter.toJson(writer, value_.titleColor)
        writer.name("designers")
        designersAdapter.toJson(writer, value_.designers)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"BrandZoneComponent"})"
    }
}
