/*
 * Converts KOLModel to and from a JSON object with keys kolListWomen and kolListMen, each holding
 * a nested KOLListModel object. fromJson matches each key by its index in options and reads the
 * value with one shared adapter; toJson writes both keys in that order.
 */
package com.raldeno.campaign.newuserzone.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class KOLModelJsonAdapter(moshi: Moshi) : JsonAdapter<KOLModel>() {

    val options: JsonReader.Options = JsonReader.Options.of("kolListWomen", "kolListMen")

    /**
     * A single KOLListModel adapter serves both fields because they share a type.
     */
    val kolListModelAdapter: JsonAdapter<KOLListModel?> =
        moshi.adapter(KOLListModel::class.java, emptySet(), "kolListWomen")

    override fun fromJson(reader: JsonReader): KOLModel {
        reader.beginObject()

        var kolListWomen: KOLListModel? = null
        var kolListMen: KOLListModel? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Absent keys leave their field null, so input holding only kolListMen gives a
                // null kolListWomen.
                0 -> kolListWomen = kolListModelAdapter.fromJson(reader)
                1 -> kolListMen = kolListModelAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return KOLModel(
            kolListWomen = kolListWomen,
            kolListMen = kolListMen
        )
    }

    override fun toJson(writer: JsonWriter, value: KOLModel?) {
        // Writing a null KOLModel throws; wrapping this adapter with nullSafe is the way to emit
        // JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("kolListWomen")
        kolListModelAdapter.toJson(writer, value.kolListWomen)

        writer.name("kolListMen")
        kolListModelAdapter.toJson(writer, value.kolListMen)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(KOLModel)"
    }
}
