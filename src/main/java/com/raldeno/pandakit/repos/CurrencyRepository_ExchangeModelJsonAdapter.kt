/*
 * Converts between JSON objects and CurrencyRepository.ExchangeModel, reading and writing the
 * "currencyCode" and "currencyValue" keys through Moshi adapters for String and boxed Double.
 * fromJson reads the keys in any order and records in a bit mask whether currencyCode appeared. It
 * then calls the primary constructor directly or falls back to the reflective defaults
 * constructor. That constructor is looked up once and cached for later calls.
 */
package com.raldeno.pandakit.repos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CurrencyRepository_ExchangeModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CurrencyRepository.ExchangeModel>() {

    /**
     * The order of these names fixes the indices that selectName returns below: 0 for
     * currencyCode, 1 for currencyValue, -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currencyCode", "currencyValue")

    /**
     * The trailing name is only the property Moshi reports in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currencyCode")

    /**
     * javaObjectType requests the boxed Double, so a JSON null can be read and passed on as null.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType, emptySet(), "currencyValue")

    /**
     * Volatile makes a constructor cached by one thread visible to others; concurrent first calls
     * may each look it up, which only repeats work.
     */
    @Volatile
    private var cachedConstructor: Constructor<CurrencyRepository.ExchangeModel>? = null

    override fun fromJson(reader: JsonReader): CurrencyRepository.ExchangeModel {
        var currencyCode: String? = null
        var currencyValue: Double? = null
        // Bit 0 is cleared once currencyCode has been read; otherwise the defaults constructor is used.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null here fails with a JsonDataException naming the property, instead
                    // of storing null.
                    currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                // Unlike currencyCode, a null value is accepted and leaves currencyValue null.
                1 -> currencyValue = doubleAdapter.fromJson(reader)

                -1 -> {
                    // Unknown keys are consumed name and value together, so the reader stays
                    // aligned for the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when currencyCode was read, e.g. {"currencyCode":"EUR"} gives -2 and takes
        // the direct constructor with currencyValue null.
        return if (mask == 0xfffffffe.toInt()) {
            CurrencyRepository.ExchangeModel(currencyCode!!, currencyValue)
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructor = this.cachedConstructor
                ?: CurrencyRepository.ExchangeModel::class.java.getDeclaredConstructor(String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    ?.also { this.cachedConstructor = it }
            // The mask tells the synthetic constructor which parameters take their declared
            // defaults; the final null fills the marker parameter.
            constructor!!.newInstance(currencyCode, currencyValue, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CurrencyRepository.ExchangeModel?): Unit {
        // Null values must be handled by wrapping this adapter with nullSafe().
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)

        writer.name("currencyValue")
        doubleAdapter.toJson(writer, value.currencyValue)

        writer.endObject()
    }

    override fun toString(): String {
        // 54 is only the builder's starting capacity.
        return StringBuilder(54)
            .append("GeneratedJsonAdapter(").append("CurrencyRepository.ExchangeModel").append(')')
            .toString()
    }
}
