/*
 * Converts LocalTinderData to and from a JSON object with two required fields, date and
 * userDataList, using Moshi. The constructor builds one delegate adapter per field from the given
 * Moshi. fromJson matches names against a fixed options table and rejects absent or null fields.
 * toJson writes both fields in a fixed order.
 */
package com.raldeno.homeslice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LocalTinderDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalTinderData>() {

    /**
     * The index order here drives the branches in fromJson, so 0 is date and 1 is userDataList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "userDataList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "date"
    )

    /**
     * Reads and writes a JSON array as a List of UserData through Moshi's adapter for that element
     * type.
     */
    private val userDataListAdapter: JsonAdapter<List<LocalTinderData.UserData>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LocalTinderData.UserData::class.java
            ), emptySet(), "userDataList"
        )

    override fun fromJson(reader: JsonReader): LocalTinderData {
        var date: String? = null
        var userDataList: List<LocalTinderData.UserData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, and any name not in options yields -1.
            when (reader.selectName(options)) {
                0 -> date = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("date", "date", reader)
                1 -> userDataList = userDataListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "userDataList",
                        "userDataList",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field missing from the JSON throws missingProperty, while one present as null already
        // threw unexpectedNull; for example {"date":"x"} fails on userDataList.
        return LocalTinderData(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            userDataList = userDataList
                ?: throw Util.missingProperty("userDataList", "userDataList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LocalTinderData?) {
        // Null is rejected, and wrapping this adapter with nullSafe() lets callers write a JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("userDataList")
        userDataListAdapter.toJson(writer, value.userDataList)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(37)
            .append("GeneratedJsonAdapter(").append("LocalTinderData").append(')')
            .toString()
    }
}
