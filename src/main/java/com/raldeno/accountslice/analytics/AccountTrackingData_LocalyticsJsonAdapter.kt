/*
 * Converts AccountTrackingData.Localytics to and from a JSON object keyed changeLocation and
 * changeShop. fromJson records in a bit mask which keys appeared. It then builds the value
 * directly, or through a cached reflected constructor that applies defaults when any key was
 * missing. toJson writes both keys in a fixed order.
 */
package com.raldeno.accountslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountTrackingData_LocalyticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountTrackingData.Localytics>() {

    /**
     * Index order matters: selectName returns 0 for changeLocation and 1 for changeShop, matching
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "changeLocation", 
        "changeShop"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "changeLocation")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "changeShop")

    override fun fromJson(reader: JsonReader): AccountTrackingData.Localytics {
        var changeLocation = false
        var changeShop: String? = null

        reader.beginObject()
        // All bits start set, and reading a key clears its bit: bit 0 for changeLocation, bit 1
        // for changeShop.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws, since the property is a non-null Boolean, while a
                    // null changeShop is accepted.
                    changeLocation = booleanAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("changeLocation", "changeLocation", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    changeShop = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared, so both keys were present; if only changeShop appeared,
        // -1 and not 2 gives -3, and the set bit 0 makes the default-argument constructor use
        // changeLocation's default.
        return if (mask0 == -4) {
            AccountTrackingData.Localytics(
                changeLocation,
                changeShop
            )
        } else {
            // The reflected constructor is looked up when first needed and kept in
            // localConstructor for later calls.
            val constructor = this.localConstructor ?: run {
                val localConstructor = AccountTrackingData.Localytics::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, 
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.localConstructor = localConstructor
                localConstructor
            }
            
            constructor.newInstance(
                changeLocation,
                changeShop,
                mask0, 
                null
            )
        }
    }
    
    @Volatile
    private var localConstructor: Constructor<AccountTrackingData.Localytics>? = null

    override fun toJson(writer: JsonWriter, value: AccountTrackingData.Localytics?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val checkedValue = value
        writer.beginObject()
        writer.name("changeLocation")
        booleanAdapter.toJson(writer, checkedValue.changeLocation)
        writer.name("changeShop")
        stringAdapter.toJson(writer, checkedValue.changeShop)
        writer.endObject()
    }

    override fun toString(): String =
        buildString { 
            append("GeneratedJsonAdapter(").append("AccountTrackingData.Localytics").append(')')
        }
}
