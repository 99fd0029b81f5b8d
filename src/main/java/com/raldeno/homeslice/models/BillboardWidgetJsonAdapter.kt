/*
 * Reads and writes BillboardWidget JSON objects with Moshi. fromJson walks the object's keys and
 * matches each against a fixed option list. It hands each known value to a String or GenderType
 * adapter, which is taken from the Moshi instance at construction. toJson writes the same three
 * keys in a fixed order.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BillboardWidgetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillboardWidget>() {
    /**
     * Indexes 0, 1 and 2 of these options map to title, deepLink and gender in the when below, so
     * this order must match it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "deepLink", "gender")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val genderAdapter: JsonAdapter<GenderType?> =
        moshi.adapter(GenderType::class.java, emptySet(), "gender")

    override fun fromJson(reader: JsonReader): BillboardWidget {
        var title: String? = null
        var deepLink: String? = null
        var gender: GenderType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, and a missing key leaves its field
            // null.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown key: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> title = stringAdapter.fromJson(reader)
                1 -> deepLink = stringAdapter.fromJson(reader)
                2 -> gender = genderAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BillboardWidget(
            title = title,
            deepLink = deepLink,
            gender = gender
        )
    }

    /**
     * A null widget is rejected here rather than written as JSON null. Null fields inside a widget
     * are still passed to the delegate adapters.
     */
    override fun toJson(writer: JsonWriter, value: BillboardWidget?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("deepLink")
        stringAdapter.toJson(writer, value.deepLink)
        writer.name("gender")
        genderAdapter.toJson(writer, value.gender)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"BillboardWidget"})"
}
