/*
 * Converts SearchCommand.Item to and from a JSON object with the keys keyword, deepLink and
 * displayOptions, using adapters taken from the Moshi instance given to the constructor. Reading
 * walks the object once. It matches each key by its index in options and hands the value to the
 * matching nested adapter. Unknown keys are skipped, and a missing key leaves its field null.
 * Writing emits all three keys in a fixed order, including keys whose value is null.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchCommand_ItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchCommand.Item>() {
    /**
     * The index of each name is what selectName returns, so this order must match the when
     * branches in fromJson: 0 keyword, 1 deepLink, 2 displayOptions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "keyword",
        "deepLink",
        "displayOptions"
    )

    /**
     * One adapter serves both keyword and deepLink, and its result goes into nullable variables
     * without any null check.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "keyword"
    )

    /**
     * Values are typed Any?, so displayOptions may hold nested objects, arrays, numbers or nulls
     * as Moshi reads them.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter<Map<String, Any?>?>(Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java), emptySet(), "displayOptions")

    override fun fromJson(reader: JsonReader): SearchCommand.Item {
        var keyword: String? = null

        var deepLink: String? = null

        var displayOptions: Map<String, Any?>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> keyword = stringAdapter.fromJson(reader)

                1 -> deepLink = stringAdapter.fromJson(reader)

                2 -> displayOptions = mapOfStringAnyAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the key and skipValue drops its whole
                    // value, nested or not, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key repeated in the input keeps the last value read, because each branch simply
        // overwrites its variable.
        return SearchCommand.Item(
            keyword = keyword,
            deepLink = deepLink,
            displayOptions = displayOptions
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchCommand.Item?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keyword")
        stringAdapter.toJson(writer, value_.keyword)
        writer.name("deepLink")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.name("displayOptions")
        mapOfStringAnyAdapter.toJson(writer, value_.displayOptions)
        writer.endObject()
    }

    /**
     * The capacity is exact: "GeneratedJsonAdapter(" is 21 characters, "SearchCommand.Item" is 18
     * and ")" is 1, which makes 40.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SearchCommand.Item").append(')')
    }
}
