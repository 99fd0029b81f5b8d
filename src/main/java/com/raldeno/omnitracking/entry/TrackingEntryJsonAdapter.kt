/*
 * Moshi finds this adapter for TrackingEntry by its name, so OmniTracking's
 * moshi.adapter(TrackingEntry::class.java) uses it both to persist and to restore entries.
 * fromJson accepts the six keys in any order, skips unknown ones, and requires all six once the
 * object ends; toJson always writes them in the same fixed order.
 */
package com.raldeno.omnitracking.entry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TrackingEntryJsonAdapter(moshi: Moshi) : JsonAdapter<TrackingEntry>() {
    /**
     * selectName returns a key's index in this list. Indices 0..3 are the string fields and line
     * up with the slots of the strings array.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "event", "tenantId", "clientId", "properties", "timestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!)

    /**
     * Values go through Moshi's Object adapter, so a number read back comes out as a Double, e.g.
     * a stored 3 becomes 3.0.
     */
    private val propertiesAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    override fun toString(): String = "GeneratedJsonAdapter(TrackingEntry)"

    override fun fromJson(reader: JsonReader): TrackingEntry {
        // Slots for uuid, event, tenantId and clientId, in options order.
        val strings = arrayOfNulls<String>(4)
        var properties: Map<String, Any>? = null
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit null fails at once with unexpectedNull, while a key that never appears
            // fails after endObject with missingProperty. A repeated key keeps its last value.
            when (val index = reader.selectName(options)) {
                in 0..3 -> strings[index] = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(options.strings()[index], options.strings()[index], reader)
                4 -> properties = propertiesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("properties", "properties", reader)
                5 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                else -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value have to be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Uses the key name as both the property and JSON name in the error.
        fun string(index: Int) = strings[index]
            ?: throw Util.missingProperty(options.strings()[index], options.strings()[index], reader)
        return TrackingEntry(
            uuid = string(0),
            event = string(1),
            tenantId = string(2),
            clientId = string(3),
            properties = properties ?: throw Util.missingProperty("properties", "properties", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrackingEntry?) {
        // Writing a null entry needs the adapter wrapped with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("event")
        stringAdapter.toJson(writer, value_.event)
        writer.name("tenantId")
        stringAdapter.toJson(writer, value_.tenantId)
        writer.name("clientId")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("properties")
        propertiesAdapter.toJson(writer, value_.properties)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
