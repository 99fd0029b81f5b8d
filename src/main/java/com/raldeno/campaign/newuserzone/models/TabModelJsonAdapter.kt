/*
 * Reads and writes TabModel JSON with Moshi: both fields share one adapter for a List of KVItem,
 * unknown keys are skipped, and absent keys leave the field null.
 */
package com.raldeno.campaign.newuserzone.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TabModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TabModel>() {

    /**
     * The order here sets the branch numbers in fromJson: 0 is tabsWomen and 1 is tabsMen.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tabsWomen", "tabsMen")
    private val listAdapter: JsonAdapter<List<KVItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, KVItem::class.java), emptySet(), "tabsWomen")


    override fun fromJson(reader: JsonReader): TabModel {
        reader.beginObject()
        var tabsWomen: List<KVItem>? = null
        var tabsMen: List<KVItem>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tabsWomen = listAdapter.fromJson(reader)
                1 -> tabsMen = listAdapter.fromJson(reader)
                -1 -> {
                    // An unknown name must be consumed along with its value, or the loop would
                    // keep meeting the same name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TabModel(
            tabsWomen = tabsWomen,
            tabsMen = tabsMen
        )
    }

    /**
     * Only a non-null TabModel can be written; callers needing null support wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: TabModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabsWomen")
        listAdapter.toJson(writer, value_.tabsWomen)
        writer.name("tabsMen")
        listAdapter.toJson(writer, value_.tabsMen)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TabModel)"
    }
}
