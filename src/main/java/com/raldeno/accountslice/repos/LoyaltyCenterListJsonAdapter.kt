/*
 * Converts LoyaltyCenterList to and from a JSON object with a single "list" key. Reading matches
 * names against a prebuilt options table, hands the array to a nested list adapter, and skips
 * other keys. Writing always emits the key, even for a null list.
 */
package com.raldeno.accountslice.repos

import com.raldeno.pandakit.content.models.LoyaltyCenter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LoyaltyCenterListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoyaltyCenterList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * The "list" argument is the field name Moshi reports in errors from this nested adapter.
     */
    private val nullableListOfLoyaltyCenterAdapter: JsonAdapter<List<LoyaltyCenter>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            LoyaltyCenter::class.java), emptySet(), "list")

    override fun fromJson(reader: JsonReader): LoyaltyCenterList {
        // This stays null when the key is absent from the object.
        var list: List<LoyaltyCenter>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // This returns 0 for "list", the index in options, and -1 for any other name.
            when (reader.selectName(options)) {
                0 -> list = nullableListOfLoyaltyCenterAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and the value are skipped so the reader lands on the next
                    // entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoyaltyCenterList(
            list = list
        )
    }

    override fun toJson(writer: JsonWriter, value: LoyaltyCenterList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        // A null list is written as a JSON null value.
        nullableListOfLoyaltyCenterAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoyaltyCenterList)"
}
