/*
 * Reads and writes SocialShareFragmentAspect.LocalyticsData as a JSON object with the keys source
 * and moduleTypeClicked, both nullable strings handled by one shared adapter. fromJson notes in
 * mask0 which keys appeared. It uses the plain constructor when both did, or otherwise a cached
 * reflective constructor that applies defaults for the missing ones. Unknown keys are skipped, and
 * toJson writes both keys each time.
 */
package com.raldeno.pandakit.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SocialShareFragmentAspect_LocalyticsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocialShareFragmentAspect.LocalyticsData>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("source", "moduleTypeClicked")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "source"
    )

    /**
     * Filled on the first read that lacks a key and reused after; Volatile makes it visible to
     * other threads.
     */
    @Volatile
    private var constructorRef:
        Constructor<SocialShareFragmentAspect.LocalyticsData>? = null

    override fun fromJson(reader: JsonReader): SocialShareFragmentAspect.LocalyticsData {
        reader.beginObject()

        var source: String? = null
        var moduleTypeClicked: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is kept as null and still clears the bit, unlike a missing key,
                    // which leaves its default in force.
                    source = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    moduleTypeClicked = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffffc only once both bits are cleared; with just moduleTypeClicked present
        // mask0 ends as 0xfffffffd, so bit 0 asks for the default source.
        return if (mask0 == 0xfffffffc.toInt()) {
            SocialShareFragmentAspect.LocalyticsData(
                source = source,
                moduleTypeClicked = moduleTypeClicked
            )
        } else {
            val localConstructor: Constructor<SocialShareFragmentAspect.LocalyticsData> =
                this.constructorRef ?: SocialShareFragmentAspect
                .LocalyticsData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                source,
                moduleTypeClicked,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SocialShareFragmentAspect.LocalyticsData?) {
        // A null value throws, so nullable values must go through nullSafe.
        val value_ = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("moduleTypeClicked")
        stringAdapter.toJson(writer, value_.moduleTypeClicked)
        writer.endObject()
    }

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("SocialShareFragmentAspect.LocalyticsData")
        append(')')
    }
}
