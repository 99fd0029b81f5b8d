/*
 * Converts LocalTinderData.GenderData to and from a JSON object with the keys productIds and
 * hasSlidedOver. Each value is handed to an adapter taken from the Moshi instance at construction.
 * While reading, a bitmask records whether the defaulted hasSlidedOver arrived. If it did, the
 * primary constructor is called directly; if not, a defaults constructor is found by reflection
 * and cached for later calls. Writing always names both keys, in that fixed order.
 */
package com.raldeno.homeslice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated moshi json adapter class for the respective type
 */
class LocalTinderData_GenderDataJsonAdapter(moshi: Moshi) : JsonAdapter<LocalTinderData.GenderData>() {

    /**
     * Name table for selectName; index 0 is productIds and index 1 is hasSlidedOver, and the when
     * branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options
    private val productIdsAdapter: JsonAdapter<Set<String>>
    private val hasSlidedOverAdapter: JsonAdapter<Boolean>

    init {
        options = JsonReader.Options.of("productIds", "hasSlidedOver")
        productIdsAdapter = moshi.adapter(
            Types.newParameterizedType(
                Set::class.java,
                String::class.java
            ),
            emptySet(),
            "productIds"
        )
        hasSlidedOverAdapter = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hasSlidedOver")
    }

    @Volatile
    private var cachedConstructor: Constructor<LocalTinderData.GenderData>? = null

    override fun fromJson(reader: JsonReader): LocalTinderData.GenderData {
        var productIds: Set<String>? = null
        var hasSlidedOver: Boolean? = false

        reader.beginObject()
        // All bits start set. Reading hasSlidedOver clears bit 1 (value 2), so -1 means the key
        // was absent and 0xfffffffd (-3) means it was present.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull; a key that never appears
                // is reported after the loop as missingProperty instead.
                0 -> productIds = productIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productIds", "productIds", reader)
                1 -> {
                    hasSlidedOver = hasSlidedOverAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasSlidedOver", "hasSlidedOver", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"productIds":["a"],"hasSlidedOver":true} leaves mask0 at -3 and takes this
        // direct path, while omitting hasSlidedOver leaves -1 and goes to the reflective branch.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return LocalTinderData.GenderData(
                productIds = productIds
                    ?: throw Util.missingProperty("productIds", "productIds", reader),
                hasSlidedOver = hasSlidedOver!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LocalTinderData.GenderData> = this.cachedConstructor
                ?: LocalTinderData.GenderData::class.java.getDeclaredConstructor(
                    Set::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.cachedConstructor = it }
            // Arguments follow the defaults constructor's signature: the two properties, then the
            // mask whose set bits tell Kotlin to apply declared defaults, then null for the marker
            // parameter.
            return localConstructor.newInstance(
                productIds
                    ?: throw Util.missingProperty("productIds", "productIds", reader),
                hasSlidedOver,
                mask0,
                null
            )
        }
    }

    /**
     * @param writer [JsonWriter] object to write json.
     * @param value [GenderData] data to be written in json.
     */
    override fun toJson(writer: JsonWriter, value: LocalTinderData.GenderData?) {
        // Null is refused rather than written as JSON null; callers that need null output wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        val gender = value.productIds
        writer.name("productIds")
        productIdsAdapter.toJson(writer, gender)
        writer.name("hasSlidedOver")
        hasSlidedOverAdapter.toJson(writer, value.hasSlidedOver)
        writer.endObject()
    }

    /**
     * Capacity 48 equals the length of the produced text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("LocalTinderData.GenderData").append(')')
    }
}
