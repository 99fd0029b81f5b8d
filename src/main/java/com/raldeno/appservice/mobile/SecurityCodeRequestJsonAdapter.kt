/*
 * Converts SecurityCodeRequest to and from JSON with the two required string keys phoneNumber and
 * securityCode, sharing one non-null String adapter for both. Reading rejects an explicit null for
 * either key as soon as it is read, skips unknown keys, and after the object closes fails if
 * either key never appeared. Writing emits phoneNumber first, then securityCode.
 */
package com.raldeno.appservice.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SecurityCodeRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SecurityCodeRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("phoneNumber", "securityCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    /**
     * 41 is the exact length: 21 prefix characters, 19 for SecurityCodeRequest, and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SecurityCodeRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): SecurityCodeRequest {
        var phoneNumber: String? = null
        var securityCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                    // unexpectedNull reports a key present with JSON null, unlike the absent key
                    // that missingProperty reports below.
                    if (phoneNumber == null) {
                        throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                    }
                }
                1 -> {
                    securityCode = stringAdapter.fromJson(reader)
                    if (securityCode == null) {
                        throw Util.unexpectedNull("securityCode", "securityCode", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No parameter has a default, so the constructor is called directly once both values are
        // confirmed non-null.
        if (phoneNumber == null) {
            throw Util.missingProperty("phoneNumber", "phoneNumber", reader)
        }
        if (securityCode == null) {
            throw Util.missingProperty("securityCode", "securityCode", reader)
        }
        return SecurityCodeRequest(
            phoneNumber = phoneNumber,
            securityCode = securityCode,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SecurityCodeRequest?) {
        // Null values are refused; the adapter must be wrapped with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("securityCode")
        stringAdapter.toJson(writer, value_.securityCode)
        writer.endObject()
    }
}
