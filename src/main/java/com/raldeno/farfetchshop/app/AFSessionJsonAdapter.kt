/*
 * Converts AFSession to and from a JSON object keyed by event_type and source, sending each value
 * through one Moshi String adapter. Reading records in a bitmask whether source appeared. When it
 * did, the primary constructor is called directly. Otherwise a reflective synthetic constructor
 * receives the mask so that Kotlin fills in the default source. That constructor is looked up on
 * first need and cached in a volatile field shared by later calls. Writing emits both keys in a
 * fixed order.
 */
package com.raldeno.farfetchshop.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AFSessionJsonAdapter(moshi: Moshi) : JsonAdapter<AFSession>() {
    /**
     * Index order here fixes the selectName results 0 and 1 matched below, and unknown keys yield
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("event_type", "source")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventType")

    @Volatile
    private var constructorRef: Constructor<AFSession>? = null

    public override fun fromJson(reader: JsonReader): AFSession {
        var eventType: String? = null
        var source: String? = null
        // Each set bit marks a constructor parameter still needing its default; bit 1, value 2,
        // stands for source.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    eventType = stringAdapter.fromJson(reader)
                    if (eventType == null) {
                        // An explicit JSON null is rejected here because eventType is non-null,
                        // whereas a missing key is only caught after the object ends.
                        throw Util.unexpectedNull(
                            "eventType",
                            "event_type", reader
                        )
                    }
                }
                1 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull(
                            "source",
                            "source", reader
                        )
                    }
                    // Clearing bit 1 turns -1 into -3, recording that source came from the JSON
                    // rather than from its default.
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -3 means the defaulted "source" was present, so the primary constructor can be used
        if (mask0 == -3) {
            if (eventType == null) {
                throw Util.missingProperty("eventType", "event_type", reader)
            }
            return AFSession(eventType, source!!)
        } else {
            // Example: JSON {"event_type":"x"} leaves mask0 at -1, so this path passes source as
            // null with mask -1 and the default is applied. Caching the lookup lets later calls
            // skip reflection.
            val localConstructor: Constructor<AFSession> = this.constructorRef ?:
                    AFSession::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                eventType ?: throw Util.missingProperty("eventType", "event_type", reader),
                source,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: AFSession?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_type")
        stringAdapter.toJson(writer, value_.eventType)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.endObject()
    }

    public override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("AFSession").append(')') }
}
