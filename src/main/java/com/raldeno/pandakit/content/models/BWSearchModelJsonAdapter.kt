/*
 * Converts BWSearchModel to and from JSON with Moshi, handing each of its two fields to a nested
 * adapter obtained once, when this adapter is constructed. fromJson streams through one object,
 * matching keys against the options table and keeping the last value seen for each key. toJson
 * writes both keys in a fixed order.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BWSearchModelJsonAdapter(
    moshi: Moshi
): JsonAdapter<BWSearchModel>() {

    /**
     * selectName returns the position of a key in this list, so 0 means searchCommand and 1 means
     * hotSearch; reordering the list would break the when below.
     */
    private val options = JsonReader.Options.of(
        "searchCommand",
        "hotSearch"
    )

    private val searchCommandAdapter =
        moshi.adapter<SearchCommand>(SearchCommand::class.java, emptySet(), "searchCommand")

    private val hotSearchAdapter =
        moshi.adapter<HotSearch>(HotSearch::class.java, emptySet(), "hotSearch")

    override fun fromJson(reader: JsonReader): BWSearchModel {
        var searchCommand: SearchCommand? = null
        var hotSearch: HotSearch? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, and its name and value are both skipped; a repeated
            // key overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a known key throws at once instead of being
                    // stored.
                    searchCommand =
                        searchCommandAdapter.fromJson(reader)
                            ?: throw (Util.unexpectedNull("searchCommand", "searchCommand", reader))
                }
                1 -> {
                    hotSearch =
                        hotSearchAdapter.fromJson(reader)
                            ?: throw (Util.unexpectedNull("hotSearch", "hotSearch", reader))
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, so the elvis throws missingProperty;
        // for example, an object holding only hotSearch fails on searchCommand.
        return BWSearchModel(
            searchCommand = searchCommand ?: throw Util.missingProperty(
                "searchCommand",
                "searchCommand",
                reader
            ),
            hotSearch = hotSearch ?: throw Util.missingProperty(
                "hotSearch",
                "hotSearch",
                reader
            )
        )
    }

    /**
     * A null model is refused here; wrapping the adapter with nullSafe() lets null be written.
     */
    override fun toJson(writer: JsonWriter, value_: BWSearchModel?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("searchCommand")
        searchCommandAdapter.toJson(writer, value_.searchCommand)
        writer.name("hotSearch")
        hotSearchAdapter.toJson(writer, value_.hotSearch)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact length of the text built: 21 for the prefix, 13 for the name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BWSearchModel").append(')')
    }
}
