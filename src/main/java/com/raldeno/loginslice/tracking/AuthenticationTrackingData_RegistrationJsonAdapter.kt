/*
 * Reads and writes a Registration tracking object as JSON with Moshi, under the names "channel"
 * and "userId". Reading starts from a fresh Registration and sets only the fields found, skipping
 * any other name along with its value. Writing always emits both names and passes each field, null
 * or not, to the one shared string adapter. A null Registration throws, so callers wrap the
 * adapter with nullSafe().
 */
package com.raldeno.loginslice.tracking

import com.raldeno.loginslice.tracking.AuthenticationTrackingData.Registration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthenticationTrackingData_RegistrationJsonAdapter(moshi: Moshi) : JsonAdapter<Registration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channel", "userId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "channel")

    override fun fromJson(reader: JsonReader): Registration {
        val value = Registration()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options: 0 for "channel", 1 for "userId", and -1
            // for any other name.
            when (reader.selectName(options)) {
                0 -> value.channel = stringAdapter.fromJson(reader)
                1 -> value.userId = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value_: Registration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthenticationTrackingData.Registration)"
}
