/*
 * Converts GWPListModel to and from a JSON object whose single known key, gwpList, holds an array
 * of GWPItem. The list adapter delegates each element to whatever adapter Moshi supplies for
 * GWPItem. Other keys are skipped.
 */
package com.raldeno.campaign.newuserzone.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GWPListModelJsonAdapter(moshi: Moshi) : JsonAdapter<GWPListModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("gwpList")

    /**
     * Built from the parameterized type List<GWPItem> so that Moshi can resolve an element adapter
     * for the list.
     */
    private val gwpListAdapter: JsonAdapter<List<GWPItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            GWPItem::class.java), kotlin.collections.emptySet(), "gwpList")

    override fun toString(): String {
        return StringBuilder(34).append("GeneratedJsonAdapter(").append("GWPListModel").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): GWPListModel {
        var gwpList: List<GWPItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing or null gwpList leaves the property null; for example, {} gives
                // GWPListModel(gwpList = null).
                0 -> gwpList = gwpListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GWPListModel(
            gwpList = gwpList
        )
    }

    override fun toJson(writer: JsonWriter, value_: GWPListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gwpList")
        gwpListAdapter.toJson(writer, value_.gwpList)
        writer.endObject()
    }
}
