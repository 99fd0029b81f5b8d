/*
 * Converts DebugTrackingRequest to and from JSON, where event and appInstallID are required
 * strings and userID, currencyCode and parameters are optional. fromJson records in a bit mask
 * which optional keys appeared. When all three appeared it calls the primary constructor.
 * Otherwise it uses reflection to call the constructor that takes the mask and a marker, so the
 * absent fields receive their declared defaults. That reflective constructor is looked up once and
 * then cached in constructorRef.
 */
package com.raldeno.appservice.tracking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DebugTrackingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DebugTrackingRequest>() {
    /**
     * Indexes 0 to 4 follow this order and match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("event", "appInstallID", "userID", "currencyCode",
        "parameters")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "event")

    /**
     * This has the same String type as stringAdapter but is kept separate; it reads the fields
     * whose null is stored rather than rejected.
     */
    private val idStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userID")

    private val parametersAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "parameters")

    /**
     * Stays null until the first object that lacks an optional key. Concurrent first calls may
     * each look the constructor up, and whichever one is stored is reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<DebugTrackingRequest>? = null

    override fun fromJson(reader: JsonReader): DebugTrackingRequest {
        var event: String? = null
        var appInstallID: String? = null
        var userID: String? = null
        var currencyCode: String? = null
        var parameters: Map<String, Any>? = null

        // All bits start set. Bit 2, 3 or 4 is cleared when userID, currencyCode or parameters is
        // read, even if its value is JSON null, so an explicit null is kept rather than replaced
        // by a default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                1 -> appInstallID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appInstallID", "appInstallID", reader)
                2 -> {
                    userID = idStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    currencyCode = idStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    parameters = parametersAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all three optional keys were read, -1 with 0x4, 0x8 and 0x10 cleared equals
        // 0xffffffe3. Any missing key leaves its bit set and takes the else branch.
        if (mask == 0xffffffe3.toInt()) {
            // All parameters present
            return DebugTrackingRequest(
                event = event ?: throw Util.missingProperty("event", "event", reader),
                appInstallID = appInstallID ?: throw Util.missingProperty("appInstallID",
                    "appInstallID", reader),
                userID = userID,
                currencyCode = currencyCode,
                parameters = parameters
            )
        } else {
            val constructor: Constructor<DebugTrackingRequest> = this.constructorRef
                ?: DebugTrackingRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Each bit still set tells this constructor to use that parameter's default instead of
            // the value passed, and the trailing null fills the marker slot.
            return constructor.newInstance(
                event ?: throw Util.missingProperty("event", "event", reader),
                appInstallID ?: throw Util.missingProperty("appInstallID", "appInstallID", reader),
                userID,
                currencyCode,
                parameters,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DebugTrackingRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event")
        stringAdapter.toJson(writer, value_.event)
        writer.name("appInstallID")
        stringAdapter.toJson(writer, value_.appInstallID)
        writer.name("userID")
        idStringAdapter.toJson(writer, value_.userID)
        writer.name("currencyCode")
        idStringAdapter.toJson(writer, value_.currencyCode)
        writer.name("parameters")
        parametersAdapter.toJson(writer, value_.parameters)
        writer.endObject()
    }

    /**
     * Capacity 42 is the exact length: the 21-character prefix, the 20-character type name and the
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DebugTrackingRequest").append(')')
    }
}
