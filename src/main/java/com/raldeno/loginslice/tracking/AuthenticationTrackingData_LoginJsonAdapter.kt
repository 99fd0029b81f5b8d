/*
 * Converts the AppsFlyer Login event to and from a JSON object with Moshi. fromJson starts from a
 * default Login and fills only the keys it finds, so absent keys keep their defaults. toJson
 * writes all three names every time.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.loginslice.tracking.AuthenticationTrackingData.Login
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthenticationTrackingData_LoginJsonAdapter(moshi: Moshi) : JsonAdapter<Login>() {
    /**
     * The index of each name here is the branch number that selectName returns below; any other
     * key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loginMethod", "method", "userId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "loginMethod")

    override fun fromJson(reader: JsonReader): Login {
        val value = Login()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value.loginMethod = stringAdapter.fromJson(reader)
                1 -> value.method = stringAdapter.fromJson(reader)
                // A null userId becomes an empty string, since the property is not nullable.
                2 -> value.userId = stringAdapter.fromJson(reader) ?: ""
                -1 -> {
                    // Unknown keys are skipped with their values, so reading continues with the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value_: Login?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loginMethod")
        stringAdapter.toJson(writer, value_.loginMethod)
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthenticationTrackingData.Login)"
}
