/*
 * Converts the address-tracking Localytics analytics object to and from a JSON object with one
 * boolean key. fromJson marks in a bit mask whether the key was read. It then builds the object
 * with its ordinary constructor or, if the key was absent, with the Kotlin defaults constructor so
 * the declared default applies. toJson always writes the key and rejects a null value.
 */
package com.raldeno.accountslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressTrackingData_LocalyticsJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddressTrackingData.Localytics>() {

    private val options: JsonReader.Options = JsonReader.Options.of("useAsBillingEnteredstatus")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "useAsBillingEnteredstatus")

    @Volatile
    private var constructorRef: Constructor<AddressTrackingData.Localytics>? = null

    override fun toString(): String {
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("AddressTrackingData.Localytics").append(
                ')'
            )
        }
    }

    override fun fromJson(reader: JsonReader): AddressTrackingData.Localytics {
        var useAsBillingEnteredstatus: Boolean = false
        // A set bit means the matching parameter was not read; -1 starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    useAsBillingEnteredstatus =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "useAsBillingEnteredstatus", "useAsBillingEnteredstatus", reader)
                    // Clearing bit 0 turns -1 (0xFFFFFFFF) into -2 (0xFFFFFFFE). A repeated key
                    // keeps -2, and the last value wins.
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return AddressTrackingData.Localytics(useAsBillingEnteredstatus)
        }
        // Cached after the first lookup. Volatile publishes it to other threads, and a race only
        // repeats the lookup.
        val localConstructorRef = this.constructorRef
            ?: AddressTrackingData.Localytics::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        return localConstructorRef.newInstance(useAsBillingEnteredstatus, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: AddressTrackingData.Localytics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("useAsBillingEnteredstatus")
        booleanAdapter.toJson(writer, value_.useAsBillingEnteredstatus)
        writer.endObject()
    }
}
