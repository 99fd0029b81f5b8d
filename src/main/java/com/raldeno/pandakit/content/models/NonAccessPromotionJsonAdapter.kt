/*
 * Converts NonAccessPromotion to and from a JSON object with the keys tcTitle, tcTextContent,
 * description, code and promotionID, all handled by one string adapter taken from the Moshi
 * instance at construction. fromJson fills local variables key by key and builds the object only
 * after the closing brace, so keys may arrive in any order. toJson always emits all five names in
 * the order listed.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NonAccessPromotionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NonAccessPromotion>() {
    /**
     * A key's position in this list is the index selectName returns, so inserting a key means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tcTitle", "tcTextContent", "description", "code",
            "promotionID")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "tcTitle")

    override fun toString(): String = "GeneratedJsonAdapter(NonAccessPromotion)"

    override fun fromJson(reader: JsonReader): NonAccessPromotion {
        var tcTitle: String? = null
        var tcTextContent: String? = null
        var description: String? = null
        var code: String? = null
        var promotionID: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tcTitle = nullableStringAdapter.fromJson(reader)
                1 -> tcTextContent = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> code = nullableStringAdapter.fromJson(reader)
                4 -> promotionID = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Keys absent from the input leave their field null, and for a duplicated key the last
        // value wins.
        reader.endObject()
        return NonAccessPromotion(
                tcTitle = tcTitle,
                tcTextContent = tcTextContent,
                description = description,
                code = code,
                promotionID = promotionID,
        )
    }

    override fun toJson(writer: JsonWriter, value: NonAccessPromotion?) {
        // Null is rejected rather than written as JSON null; callers that need null output wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tcTitle")
        nullableStringAdapter.toJson(writer, value.tcTitle)
        writer.name("tcTextContent")
        nullableStringAdapter.toJson(writer, value.tcTextContent)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("promotionID")
        nullableStringAdapter.toJson(writer, value.promotionID)
        writer.endObject()
    }
}
