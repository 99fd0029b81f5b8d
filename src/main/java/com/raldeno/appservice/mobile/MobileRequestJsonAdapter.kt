/*
 * Converts MobileRequest to and from JSON with the keys phoneNumber and captcha. phoneNumber is
 * required and non-null: an explicit null fails while reading, and a missing key fails after the
 * object ends. captcha has a default, so fromJson records in a bit mask whether its key appeared
 * and picks a construction path from that. The reflective constructor is looked up once and cached
 * in constructorRef.
 */
package com.raldeno.appservice.mobile

import com.raldeno.appservice.auth.Captcha
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MobileRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MobileRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "captcha")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    private val captchaAdapter: JsonAdapter<Captcha?> =
        moshi.adapter(Captcha::class.java, emptySet(), "captcha")

    /**
     * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MobileRequest>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MobileRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): MobileRequest {
        var phoneNumber: String? = null
        var captcha: Captcha? = null
        // All bits set means every defaulted parameter still wants its default; bit 1 stands for
        // captcha, the second parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                    if (phoneNumber == null) {
                        throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                    }
                }
                1 -> {
                    captcha = captchaAdapter.fromJson(reader)
                    // Clearing bit 1 leaves 0xfffffffd, recording that captcha was given, even as
                    // an explicit null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"phoneNumber":"1","captcha":null} arrives with 0xfffffffd and constructs
        // directly with captcha null; without the captcha key the mask stays -1 and the else
        // branch runs.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (phoneNumber == null) {
                throw Util.missingProperty("phoneNumber", "phoneNumber", reader)
            }
            return MobileRequest(
                phoneNumber = phoneNumber,
                captcha = captcha,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: MobileRequest::class.java.getDeclaredConstructor(
                String::class.java,
                Captcha::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            if (phoneNumber == null) throw Util.missingProperty("phoneNumber", "phoneNumber", reader)
            // The synthetic constructor takes the arguments, then the mask, where a set bit makes
            // Kotlin substitute that parameter's default, then a null marker slot; with mask -1
            // captcha gets its default.
            return localConstructor.newInstance(
                phoneNumber,
                captcha,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MobileRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("captcha")
        captchaAdapter.toJson(writer, value_.captcha)
        writer.endObject()
    }
}
