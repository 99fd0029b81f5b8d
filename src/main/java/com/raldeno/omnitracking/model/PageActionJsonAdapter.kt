/*
 * Reads and writes PageAction under the keys tid, uniqueViewId and val. tid and uniqueViewId must
 * be present and non-null, while val may be missing or null.
 */
package com.raldeno.omnitracking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PageActionJsonAdapter(moshi: Moshi) : JsonAdapter<PageAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "uniqueViewId", "val")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!)

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)

    override fun toString(): String = "GeneratedJsonAdapter(PageAction)"

    /**
     * Always builds a plain PageAction, so a subclass that was written comes back as the base
     * class with just these three fields.
     */
    override fun fromJson(reader: JsonReader): PageAction {
        var tid: Int? = null
        var uniqueViewId: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys are read in any order; unknown ones are skipped by name and value, and a
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> tid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tid", "tid", reader)
                1 -> uniqueViewId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uniqueViewId", "uniqueViewId", reader)
                // No null check here, so both a JSON null and an absent key leave value null.
                2 -> value = stringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object has been read, so a missing one
        // fails with missingProperty.
        return PageAction(
            tid ?: throw Util.missingProperty("tid", "tid", reader),
            uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
            value
        )
    }

    /**
     * Reads through the open properties, so a subclass is written with its overridden values.
     */
    override fun toJson(writer: JsonWriter, value_: PageAction?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("tid")
        intAdapter.toJson(writer, value_.tid)
        writer.name("uniqueViewId")
        stringAdapter.toJson(writer, value_.uniqueViewId)
        writer.name("val")
        stringAdapter.toJson(writer, value_.`val`)
        writer.endObject()
    }
}
