/*
 * Reads and writes AffiliateParameter as a JSON object keyed by the snake-case names in options,
 * using one String adapter for every field. fromJson gathers values into locals and records in a
 * bit mask whether referrer was seen. It then builds the object through the primary constructor or
 * through a synthetic defaults constructor, which it looks up once and caches in constructorRef.
 * toJson writes all seven names in the same order as options.
 */
package com.raldeno.pandakit.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AffiliateParameterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AffiliateParameter>() {
    /**
     * A name's position in this list is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "clickref",
        "camref",
        "pubref",
        "utm_source",
        "utm_medium",
        "utm_campaign",
        "referrer",
    )

    /**
     * One adapter is shared by all seven fields, since each of them is a nullable String.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "clickRef",
    )

    /**
     * Caches the reflective lookup; Volatile lets other threads see a constructor found on one
     * thread, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AffiliateParameter>? = null

    override fun fromJson(reader: JsonReader): AffiliateParameter {
        var clickRef: String? = null
        var camRef: String? = null
        var pubRef: String? = null
        var utmSource: String? = null
        var utmMedium: String? = null
        var utmCampaign: String? = null
        var referrer: String? = null
        // All bits start set, meaning use the default. Bit 6 (0x40) stands for referrer, the only
        // parameter with a default, so clearing it from -1 gives 0xffffffbf.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value have to be consumed before the next hasNext
                    // check.
                    reader.skipValue()
                }

                0 -> clickRef = stringAdapter.fromJson(reader)
                1 -> camRef = stringAdapter.fromJson(reader)
                2 -> pubRef = stringAdapter.fromJson(reader)
                3 -> utmSource = stringAdapter.fromJson(reader)
                4 -> utmMedium = stringAdapter.fromJson(reader)
                5 -> utmCampaign = stringAdapter.fromJson(reader)
                6 -> {
                    referrer = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, because an explicit
                    // null still overrides the default.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xffffffbf only when referrer appeared, so all seven values are known
        // and the primary constructor is enough; otherwise the synthetic constructor fills in
        // referrer's default.
        return if (mask0 == 0xffffffbf.toInt()) {
            AffiliateParameter(
                clickRef = clickRef,
                camRef = camRef,
                pubRef = pubRef,
                utmSource = utmSource,
                utmMedium = utmMedium,
                utmCampaign = utmCampaign,
                referrer = referrer,
            )
        } else {
            val localConstructor: Constructor<AffiliateParameter>? = constructorRef
            if (localConstructor == null) {
                // The synthetic signature is the seven fields, then the int mask of arguments to
                // default, then the marker parameter, which receives null below.
                val constructor: Constructor<AffiliateParameter> =
                    AffiliateParameter::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
                constructor.newInstance(
                    clickRef,
                    camRef,
                    pubRef,
                    utmSource,
                    utmMedium,
                    utmCampaign,
                    referrer,
                    mask0,
                    null,
                )
            } else {
                localConstructor.newInstance(
                    clickRef,
                    camRef,
                    pubRef,
                    utmSource,
                    utmMedium,
                    utmCampaign,
                    referrer,
                    mask0,
                    null,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: AffiliateParameter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The seven names are written in the same order as options.
        writer.beginObject()
        writer.name("clickref")
        stringAdapter.toJson(writer, value.clickRef)
        writer.name("camref")
        stringAdapter.toJson(writer, value.camRef)
        writer.name("pubref")
        stringAdapter.toJson(writer, value.pubRef)
        writer.name("utm_source")
        stringAdapter.toJson(writer, value.utmSource)
        writer.name("utm_medium")
        stringAdapter.toJson(writer, value.utmMedium)
        writer.name("utm_campaign")
        stringAdapter.toJson(writer, value.utmCampaign)
        writer.name("referrer")
        stringAdapter.toJson(writer, value.referrer)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AffiliateParameter").append(')')
    }
}
