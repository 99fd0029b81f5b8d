/*
 * Reads and writes a CurrencyCache as a JSON object with one "currency" key, handing the nested
 * value to the Currency adapter obtained from Moshi. fromJson walks the object's names, keeps the
 * "currency" value and skips every other name, then builds the cache only after the object is
 * closed. toJson writes the same single key back.
 */
package com.raldeno.orderslice.models

import com.raldeno.appservice.currency.Currency
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CurrencyCacheJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CurrencyCache>() {
    /**
     * selectName returns 0 for "currency" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currency")

    private val currencyAdapter: JsonAdapter<Currency> =
        moshi.adapter(Currency::class.java, emptySet(), "currency")

    override fun fromJson(reader: JsonReader): CurrencyCache {
        var currency: Currency? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once instead of counting as absent; if the key appears
                // twice, the last value wins.
                0 -> currency = currencyAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("currency", "currency", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no "currency" key was read, the variable is still null and a missing-property error
        // is thrown.
        return CurrencyCache(
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: CurrencyCache?) {
        // Null values are rejected here, so callers that need nullable output must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        currencyAdapter.toJson(writer, value.currency)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CurrencyCache").append(')')
    }
}
