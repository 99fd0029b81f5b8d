/*
 * Reads and writes KOLListModel as a JSON object keyed title, cta, kolList and bottomImages.
 * fromJson loops over the members, maps each key to an index through options and lets a per-type
 * adapter read the value, then builds the model from whatever was found. The two list fields use
 * list adapters that Moshi resolves for their element types, so each kolList entry is decoded by
 * whichever adapter Moshi holds for KOLListItem.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class KOLListModelJsonAdapter(moshi: Moshi) : JsonAdapter<KOLListModel>() {

    /**
     * This order fixes the indices used in fromJson; reordering it without changing the when
     * branches would swap fields.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("title", "cta", "kolList", "bottomImages")

    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    val kolListAdapter: JsonAdapter<List<KOLListItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, KOLListItem::class.java),
            emptySet(), "kolList")

    val bottomImagesAdapter: JsonAdapter<List<BWMedia>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BWMedia::class.java), emptySet(),
            "bottomImages")

    override fun fromJson(reader: JsonReader): KOLListModel {
        reader.beginObject()

        // Absent keys stay null; for example {"title":"A"} gives title A and null cta, kolList and
        // bottomImages.
        var title: String? = null
        var cta: String? = null
        var kolList: List<KOLListItem>? = null
        var bottomImages: List<BWMedia>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = stringAdapter.fromJson(reader)
                1 -> cta = stringAdapter.fromJson(reader)
                2 -> kolList = kolListAdapter.fromJson(reader)
                3 -> bottomImages = bottomImagesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return KOLListModel(
            title = title,
            cta = cta,
            kolList = kolList,
            bottomImages = bottomImages
        )
    }

    override fun toJson(writer: JsonWriter, value: KOLListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // Every property is named even when null; whether a null pair reaches the output depends
        // on the writer's serializeNulls setting.
        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("cta")
        stringAdapter.toJson(writer, value.cta)

        writer.name("kolList")
        kolListAdapter.toJson(writer, value.kolList)

        writer.name("bottomImages")
        bottomImagesAdapter.toJson(writer, value.bottomImages)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(KOLListModel)"
    }
}
