/*
 * Converts SubscriptionDeliveryChannelRequest.ClientDetails to and from a JSON object with three
 * string fields, all sharing one stringAdapter. fromJson matches names through options, records in
 * a bitmask which fields arrived, and builds the result through a reflective defaults constructor
 * that is looked up once and cached in constructorRef. toJson writes the same three fields in a
 * fixed order.
 */
package com.raldeno.appservice.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionDeliveryChannelRequest_ClientDetailsJsonAdapter(moshi: Moshi) :
        JsonAdapter<SubscriptionDeliveryChannelRequest.ClientDetails>() {
    /**
     * The order here fixes the indices 0, 1 and 2 that selectName returns to the when branches in
     * fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("applicationId", "token", "type")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "applicationId")

    /**
     * Volatile publishes the cached constructor across threads; a race only repeats the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SubscriptionDeliveryChannelRequest.ClientDetails>? = null

    /**
     * Presizes the builder to 70 characters for the fixed adapter description.
     */
    override fun toString(): String = buildString(70) {
                                append("GeneratedJsonAdapter(")
                                append("SubscriptionDeliveryChannelRequest.ClientDetails")
                                append(')')
                            }

    override fun fromJson(reader: JsonReader): SubscriptionDeliveryChannelRequest.ClientDetails {
        var applicationId: String? = null
        var token: String? = null
        var type: String? = null
        reader.beginObject()
        // Each bit left set tells the defaults constructor to use that property's default value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, while an absent key leaves the local null
                    // and its mask bit set.
                    applicationId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("applicationId", "applicationId", reader)
                    // Clears bit 0. With only applicationId and type present, -1 and 0xfffffffe
                    // and 0xfffffffb gives 0xfffffffa, so bit 1 stays set and token takes its
                    // default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    token = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("token", "token", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The looked-up signature of three Strings, an int mask and the marker type must match the
        // arguments passed to newInstance below.
        val localConstructor: Constructor<SubscriptionDeliveryChannelRequest.ClientDetails> =
            this.constructorRef ?: SubscriptionDeliveryChannelRequest.ClientDetails::class.java
                .getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The trailing null fills the constructor-marker parameter.
        return localConstructor.newInstance(applicationId, token, type, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionDeliveryChannelRequest.ClientDetails?) {
        // Null values are rejected here, so nullable output needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("applicationId")
        stringAdapter.toJson(writer, value.applicationId)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
