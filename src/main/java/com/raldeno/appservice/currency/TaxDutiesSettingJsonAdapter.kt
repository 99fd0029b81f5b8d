/*
 * Converts TaxDutiesSetting to and from a JSON object with the keys countryId, dutiesMode and
 * visibleAt. A field adapter for each key is obtained from Moshi once, in the constructor.
 * fromJson collects the values into locals in any key order and builds the object only after the
 * closing brace. toJson writes the three keys in a fixed order.
 */
package com.raldeno.appservice.currency

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * {
 *   "countryId": "cn",
 *   "dutiesMode": "Ddp",
 *   "visibleAt": [
 *     "Navigation",
 *     "Checkout"
 *   ]
 * }
 * ```
 */
@Suppress("unused")
internal class TaxDutiesSettingJsonAdapter(moshi: Moshi) : JsonAdapter<TaxDutiesSetting>() {

    /**
     * selectName returns each name's index in this list, so the order must match the when branches
     * below: 0 countryId, 1 dutiesMode, 2 visibleAt.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("countryId", "dutiesMode", "visibleAt")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "countryId")
    private val dutiesModeAdapter:
        JsonAdapter<TaxDutiesSetting.DutiesMode?> =
            moshi.adapter(
                TaxDutiesSetting.DutiesMode::class.java, emptySet(), "dutiesMode"
            )
    /**
     * Requested for the parameterized type Set<InternalVisibleAt>, so each array element is
     * decoded with the enum's own adapter.
     */
    private val setOfNullableInternalVisibleAtAdapter:
        JsonAdapter<Set<TaxDutiesSetting.InternalVisibleAt>?> =
            moshi.adapter(
                Types.newParameterizedType(
                    Set::class.java, TaxDutiesSetting.InternalVisibleAt::class.java
                ),
                emptySet(), "visibleAt"
            )

    @Suppress("ComplexMethod")
    override fun fromJson(reader: JsonReader): TaxDutiesSetting {
        reader.beginObject()

        var countryId: String? = null
        var dutiesMode: TaxDutiesSetting.DutiesMode? = null
        var visibleAt: Set<TaxDutiesSetting.InternalVisibleAt>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // countryId is required: an explicit JSON null fails here at once, while a missing
                // key is caught when the object is built.
                0 -> {
                    countryId = stringAdapter.fromJson(reader)
                    if (countryId == null) {
                        throw Util.unexpectedNull("countryId", "countryId", reader)
                    }
                }

                // dutiesMode and visibleAt may be null or absent; if a key repeats, the last value
                // wins.
                1 -> dutiesMode = dutiesModeAdapter.fromJson(reader)
                2 -> visibleAt = setOfNullableInternalVisibleAtAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key's value must also be skipped, or the next hasNext/selectName
                    // would start reading inside that value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"dutiesMode":"Ddp"} reaches this point with countryId still null, so
        // missingProperty is thrown.
        return TaxDutiesSetting(
            countryId = countryId ?: throw Util.missingProperty("countryId", "countryId", reader),
            dutiesMode = dutiesMode,
            visibleAt = visibleAt
        )
    }

    override fun toJson(writer: JsonWriter, value: TaxDutiesSetting?) {
        // Rejects null instead of writing a JSON null; a caller that needs nulls must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryId")
        stringAdapter.toJson(writer, value.countryId)
        writer.name("dutiesMode")
        dutiesModeAdapter.toJson(writer, value.dutiesMode)
        writer.name("visibleAt")
        setOfNullableInternalVisibleAtAdapter.toJson(writer, value.visibleAt)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(38)
        .append("GeneratedJsonAdapter(").append("TaxDutiesSetting").append(')').toString()
}
