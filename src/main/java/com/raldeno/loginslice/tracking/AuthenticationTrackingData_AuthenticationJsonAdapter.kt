/*
 * Reads and writes an Authentication as a JSON object with the keys authenticationFingerprint,
 * authenticationType and loginType. While reading, each key is matched to an index through the
 * options table and unknown keys are skipped. After the object ends, only the fields whose keys
 * appeared are assigned onto a newly constructed Authentication. Fields with absent keys therefore
 * keep whatever the constructor gives them. Writing always emits all three names in a fixed order.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.loginslice.tracking.AuthenticationTrackingData.Authentication
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AuthenticationTrackingData_AuthenticationJsonAdapter(moshi: Moshi) :
    JsonAdapter<Authentication>() {
    /**
     * The order of these names fixes the indices 0, 1 and 2 that fromJson switches on, so
     * reordering them needs the same change there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "authenticationFingerprint", "authenticationType", "loginType"
    )

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "authenticationFingerprint"
        )

    /**
     * The same nullable string adapter reads and writes both authenticationType and loginType.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(),
            "authenticationType"
        )

    override fun fromJson(reader: JsonReader): Authentication {
        // These flags tell a key that is missing apart from a key that is present with a null
        // value. For example, "loginType": null sets loginTypeSet and assigns null, while a
        // missing loginType leaves the constructed value untouched.
        var fingerprintSet = false
        var authenticationTypeSet = false
        var loginTypeSet = false
        var authenticationFingerprint: Boolean? = null
        var authenticationType: String? = null
        var loginType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a name not in options. Both the name and its value
                    // must be consumed so that the reader stays positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    authenticationFingerprint = booleanAdapter.fromJson(reader)
                    fingerprintSet = true
                }
                1 -> {
                    authenticationType = stringAdapter.fromJson(reader)
                    authenticationTypeSet = true
                }
                2 -> {
                    loginType = stringAdapter.fromJson(reader)
                    loginTypeSet = true
                }
            }
        }
        reader.endObject()
        return Authentication().apply {
            if (fingerprintSet) {
                this.authenticationFingerprint = authenticationFingerprint
            }
            if (authenticationTypeSet) {
                this.authenticationType = authenticationType
            }
            if (loginTypeSet) {
                this.loginType = loginType
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Authentication?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authenticationFingerprint")
        booleanAdapter.toJson(writer, value_.authenticationFingerprint)
        writer.name("authenticationType")
        stringAdapter.toJson(writer, value_.authenticationType)
        writer.name("loginType")
        stringAdapter.toJson(writer, value_.loginType)
        writer.endObject()
    }

    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(")
        append("AuthenticationTrackingData.Authentication")
        append(')')
    }
}
