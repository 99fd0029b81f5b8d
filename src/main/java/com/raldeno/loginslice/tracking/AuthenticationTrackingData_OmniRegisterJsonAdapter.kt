/*
 * Reads and writes the OmniRegister page view as a JSON object. Reading collects the five known
 * keys into locals and builds the object through its constructor once the object ends. viewType
 * and uniqueViewId are required, and either one missing throws. exitInteraction is not a
 * constructor parameter, so it is set after construction. Writing emits the same five names in a
 * fixed order.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.loginslice.tracking.AuthenticationTrackingData.OmniRegister
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthenticationTrackingData_OmniRegisterJsonAdapter(moshi: Moshi) : JsonAdapter<OmniRegister>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("viewType", "viewSubType", "uniqueViewId", "exitInteraction", "loginType")

    /**
     * One nullable string adapter serves all five fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "viewType")

    override fun fromJson(reader: JsonReader): OmniRegister {
        // Locals start null so a missing key can be detected after the loop; if a key repeats, the
        // last value wins.
        var viewType: String? = null
        var viewSubType: String? = null
        var uniqueViewId: String? = null
        var exitInteraction: String? = null
        var loginType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> viewType = stringAdapter.fromJson(reader)
                1 -> viewSubType = stringAdapter.fromJson(reader)
                2 -> uniqueViewId = stringAdapter.fromJson(reader)
                3 -> exitInteraction = stringAdapter.fromJson(reader)
                4 -> loginType = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked in order, so {"viewSubType":"x"} fails on viewType first.
        // exitInteraction is assigned afterwards because the constructor takes no such parameter.
        return OmniRegister(
            viewType ?: throw Util.missingProperty("viewType", "viewType", reader),
            viewSubType,
            uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
            loginType
        ).also { it.exitInteraction = exitInteraction }
    }

    override fun toJson(writer: JsonWriter, value_: OmniRegister?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("viewType")
        stringAdapter.toJson(writer, value_.viewType)
        writer.name("viewSubType")
        stringAdapter.toJson(writer, value_.viewSubType)
        writer.name("uniqueViewId")
        stringAdapter.toJson(writer, value_.uniqueViewId)
        writer.name("exitInteraction")
        // exitInteraction is inherited from PageView rather than declared in OmniRegister, but it
        // is written like the other fields.
        stringAdapter.toJson(writer, value_.exitInteraction)
        writer.name("loginType")
        stringAdapter.toJson(writer, value_.loginType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthenticationTrackingData.OmniRegister)"
}
