/*
 * Moshi adapter for DynamicLandingPageParameter. fromJson reads known names by index, skips
 * unknown ones, and records in a bit mask which optional strings appeared. When all three appeared
 * it calls the normal constructor; otherwise it passes the mask to the Kotlin default-argument
 * constructor, found by reflection and cached, so absent fields keep their declared defaults.
 * gender is required on both paths. toJson writes all four names in order and rejects a null
 * value.
 */
package com.raldeno.pandakit.navigations

import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DynamicLandingPageParameterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DynamicLandingPageParameter>() {
    /**
     * The order here fixes the indexes 0 to 3 used in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("gender", "key", "productId", "deeplink")
    private val genderAdapter: JsonAdapter<GenderType> =
        moshi.adapter(GenderType::class.java, emptySet(), "gender")
    /**
     * One String adapter serves key, productId and deeplink.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    @Volatile
    private var constructorRef: Constructor<DynamicLandingPageParameter>? = null

    override fun fromJson(reader: JsonReader): DynamicLandingPageParameter {
        var gender: GenderType? = null
        var key: String? = null
        var productId: String? = null
        var deeplink: String? = null
        // Bits of optional properties that were read are cleared
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for gender throws here, while an absent gender throws
                // later as missingProperty.
                0 -> gender = genderAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "gender",
                    "gender",
                    reader
                )
                1 -> {
                    key = stringAdapter.fromJson(reader)
                    // Clearing value 2 marks key, parameter 1, as supplied; productId and deeplink
                    // use 4 and 8, and gender has no bit since it has no default. A JSON null
                    // still clears the bit and passes null explicitly.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    productId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    deeplink = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional properties were present
        if (mask0 == -15) {
            // Example: reading all three optionals turns -1 into -1 and not 2, 4, 8 = -15, so no
            // defaults are needed and reflection is skipped.
            return DynamicLandingPageParameter(
                gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
                key = key,
                productId = productId,
                deeplink = deeplink,
            )
        }
        // Missing properties take their defaults through the synthetic constructor
        val localConstructor: Constructor<DynamicLandingPageParameter> = constructorRef
            ?: DynamicLandingPageParameter::class.java.getDeclaredConstructor(
                GenderType::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Set bits tell the synthetic constructor which arguments to replace with defaults;
        // reading only gender and key leaves mask0 = -3, so productId and deeplink get their
        // default null. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            gender ?: throw Util.missingProperty("gender", "gender", reader),
            key,
            productId,
            deeplink,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: DynamicLandingPageParameter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gender")
        genderAdapter.toJson(writer, value.gender)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("deeplink")
        stringAdapter.toJson(writer, value.deeplink)
        writer.endObject()
    }

    override fun toString(): String {
        // 49 is only the builder's starting capacity.
        return buildString(49) {
            append("GeneratedJsonAdapter(")
            append("DynamicLandingPageParameter")
            append(')')
        }
    }
}
