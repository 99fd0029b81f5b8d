/*
 * Reads and writes HeroWidget JSON with Moshi, decoding heros as a list of HeroBannerItem and
 * gender through its own adapter. A missing key and an explicit null both leave the property null.
 * Both properties are nullable with no defaults, so the constructor is always called directly.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HeroWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<HeroWidget>() {
    /**
     * The order here sets indices 0 and 1, which fromJson's when matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("heros", "gender")
    /**
     * The parameterized List type makes Moshi decode each element with the HeroBannerItem adapter.
     */
    private val herosAdapter: JsonAdapter<List<HeroBannerItem>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, HeroBannerItem::class.java),
        emptySet(),
        "heros"
    )
    private val genderAdapter: JsonAdapter<GenderType?> = moshi.adapter(GenderType::class.java, emptySet(), "gender")

    override fun fromJson(reader: JsonReader): HeroWidget {
        reader.beginObject()
        var heros: List<HeroBannerItem>? = null
        var gender: GenderType? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> heros = herosAdapter.fromJson(reader)
                1 -> gender = genderAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed together with their values, so the loop reaches
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // title and deepLink from HomeWidget are neither read nor written by this adapter, so they
        // keep the base class defaults.
        return HeroWidget(heros = heros, gender = gender)
    }

    override fun toJson(writer: JsonWriter, value: HeroWidget?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("heros")
        herosAdapter.toJson(writer, value.heros)
        writer.name("gender")
        genderAdapter.toJson(writer, value.gender)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeroWidget)"
}
