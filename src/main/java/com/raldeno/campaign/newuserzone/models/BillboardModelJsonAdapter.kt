/*
 * Converts BillboardModel to and from a JSON object with the keys title and banners. fromJson
 * fills only the keys that are present and skips unknown ones, so a missing or null key leaves its
 * field null. toJson always names both keys in that order, and JsonWriter's serializeNulls setting
 * decides whether null values appear.
 */
package com.raldeno.campaign.newuserzone.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BillboardModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillboardModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "banners")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Built from the parameterized type List<BillboardItem>, so Moshi applies the item adapter to
     * every element of the banners array.
     */
    private val nullableListOfBillboardItemAdapter: JsonAdapter<List<BillboardItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BillboardItem::class.java),
            emptySet(),
            "banners"
        )

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("BillboardModel").append(')')
        }

    override fun fromJson(reader: JsonReader): BillboardModel {
        var title: String? = null
        var banners: List<BillboardItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the order in options: 0 is title and 1 is banners.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> banners = nullableListOfBillboardItemAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BillboardModel(title, banners)
    }

    override fun toJson(writer: JsonWriter, value_: BillboardModel?) {
        // Throws on a null model; wrapping this adapter with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("banners")
        nullableListOfBillboardItemAdapter.toJson(writer, value_.banners)
        writer.endObject()
    }
}
