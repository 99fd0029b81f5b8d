/*
 * Converts HeaderWidget to and from JSON by hand with Moshi's streaming reader and writer. Names
 * are matched against a precomputed Options table, whose positions drive the branches in fromJson,
 * so the table and the branches must stay aligned. Strings, media and the card list are delegated
 * to adapters fetched from the Moshi instance once, at construction.
 */
package com.raldeno.discoveryslice.common.data

import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HeaderWidgetJsonAdapter(moshi: Moshi) :
    JsonAdapter<HeaderWidget>() {
    /**
     * The order here fixes the indices 0 to 9 that selectName returns. Inserting a name shifts
     * every later branch.
     */
    private val options: JsonReader.Options =
 JsonReader.Options.of(
 "title",
 "titleColor",
 "subtitle",
 "subtitleColor",
 "description",
 "descriptionColor",
 "avatar",
 "media",
 "deepLink",
 "items"
 )

    private val stringAdapter: JsonAdapter<String?> =
 moshi.adapter(java.lang.String::class.java, emptySet(), "title")

    private val mediaAdapter: JsonAdapter<BWMedia?> =
 moshi.adapter(BWMedia::class.java, emptySet(), "avatar")

    /**
     * MutableList and Card form the parameterized type List<Card>, so Moshi supplies a collection
     * adapter that decodes each element as a Card.
     */
    private val cardListAdapter: JsonAdapter<List<HeaderWidget.Card>?> =
 moshi.adapter(
 Types.newParameterizedType(
 MutableList::class.java,
 HeaderWidget.Card::class.java
 ),
 emptySet(),
 "items"
 )

    /**
     * A missing key leaves its field null. A repeated key keeps the last value because each branch
     * simply overwrites. Since every field is nullable, no presence check is needed before
     * construction.
     */
    override fun fromJson(reader: JsonReader): HeaderWidget {
        reader.beginObject()

        var title: String? = null
        var titleColor: String? = null
        var subtitle: String? = null
        var subtitleColor: String? = null
        var description: String? = null
        var descriptionColor: String? = null
        var avatar: BWMedia? = null
        var media: BWMedia? = null
        var deepLink: String? = null
        var items: List<HeaderWidget.Card>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
 -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader positioned at the next name.
                    reader.skipValue()
                }

 0 -> title = stringAdapter.fromJson(reader)
 1 -> titleColor = stringAdapter.fromJson(reader)
 2 -> subtitle = stringAdapter.fromJson(reader)
 3 -> subtitleColor = stringAdapter.fromJson(reader)
 4 -> description = stringAdapter.fromJson(reader)
 5 -> descriptionColor = stringAdapter.fromJson(reader)
 6 -> avatar = mediaAdapter.fromJson(reader)
 7 -> media = mediaAdapter.fromJson(reader)
 8 -> deepLink = stringAdapter.fromJson(reader)
 9 -> items = cardListAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return HeaderWidget(
            title = title,
            titleColor = titleColor,
            subtitle = subtitle,
            subtitleColor = subtitleColor,
            description = description,
            descriptionColor = descriptionColor,
            avatar = avatar,
            media = media,
            deepLink = deepLink,
            items = items
        )
    }

    /**
     * Every key is written in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: HeaderWidget?) {
        // A null top-level value is rejected here. Callers must use nullSafe() instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("titleColor")
        stringAdapter.toJson(writer, value_.titleColor)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("subtitleColor")
        stringAdapter.toJson(writer, value_.subtitleColor)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("descriptionColor")
        stringAdapter.toJson(writer, value_.descriptionColor)
        writer.name("avatar")
        mediaAdapter.toJson(writer, value_.avatar)
        writer.name("media")
        mediaAdapter.toJson(writer, value_.media)
        writer.name("deepLink")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.name("items")
        cardListAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "HeaderWidget" + ")"
    }
}
