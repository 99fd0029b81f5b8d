/*
 * Converts JSON objects to CheckoutOrder.PromotionTip and back, reading the keys type and msg as
 * optional strings and skipping any other key. Absent or null keys leave the property null, so
 * reading never fails on missing data. Writing emits both names in the same order, each through
 * the one shared String adapter.
 */
package com.raldeno.appservice.checkout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CheckoutOrder_PromotionTipJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckoutOrder.PromotionTip>() {

    private val options = JsonReader.Options.of("type", "msg")
    /**
     * One String adapter serves both keys, even though it was requested under the name type.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): CheckoutOrder.PromotionTip {
        var type: String? = null
        var msg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is type and 1 is msg, following the order passed to Options.of; -1 means the
            // key is not in that table, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter
                        .fromJson(reader)
                }
                1 -> {
                    msg = stringAdapter
                        .fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CheckoutOrder.PromotionTip(type = type, msg = msg)
    }

    override fun toJson(writer: JsonWriter, value_: CheckoutOrder.PromotionTip?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("CheckoutOrder.PromotionTip")
        append(')')
    }
}
