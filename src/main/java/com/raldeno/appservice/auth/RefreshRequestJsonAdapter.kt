/*
 * Converts RefreshRequest to and from a JSON object with the keys scope, refreshToken, grantType
 * and clientId. fromJson collects each key into a local variable. It then calls the plain
 * constructor when grantType was read, or a reflected default-argument constructor when it was
 * not. clientId is not a constructor argument, so it is assigned after the object is built.
 */
package com.raldeno.appservice.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RefreshRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshRequest>() {
    /**
     * Key order fixes the index selectName returns: 0 scope, 1 refreshToken, 2 grantType, 3
     * clientId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scope", "refreshToken",
        "grantType", "clientId")

    /**
     * One string adapter serves scope, refreshToken and clientId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "scope")

    private val grantTypeAdapter: JsonAdapter<GrantType> = moshi.adapter(GrantType::class.java,
        emptySet(), "grantType")

    /**
     * Found by reflection on first need and then reused; two threads racing here only repeat the
     * lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<RefreshRequest>? = null

    override fun fromJson(reader: JsonReader): RefreshRequest {
        var scope: String? = null
        var refreshToken: String? = null
        var grantType: GrantType? = null
        var clientId: String? = null
        // A set bit tells the default-argument constructor to use that parameter's default, and
        // the mask starts with every bit set (-1).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws here, while a key that never appears is reported after the
                // loop as missing.
                0 -> scope = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope", "scope",
                    reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
                    "refreshToken", reader)
                2 -> {
                    grantType = grantTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
                        "grantType", reader)
                    // Clears bit 2, grantType's position: -1 and 0xfffffffb gives 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                    "clientId", reader)
            }
        }
        reader.endObject()
        // Matches only when grantType was read, so the cast below succeeds.
        val result = if (mask0 == 0xfffffffb.toInt()) {
            RefreshRequest(
                scope = scope ?: throw Util.missingProperty("scope", "scope", reader),
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                    "refreshToken", reader),
                grantType = grantType as GrantType
            )
        } else {
            // mask0 is still -1 here, so the constructor applies grantType's default; the final
            // null fills the marker parameter.
            val localConstructor = cachedConstructor ?: RefreshRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, GrantType::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
            localConstructor.newInstance(
                scope ?: throw Util.missingProperty("scope", "scope", reader),
                refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
                grantType,
                mask0,
                null)
        }
        // An absent clientId keeps the value the constructor set.
        result.clientId = clientId ?: result.clientId
        return result
    }

    override fun toJson(writer: JsonWriter, value: RefreshRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes all four keys, in the same order as options.
        writer.beginObject()
        writer.name("scope")
        stringAdapter.toJson(writer, value.scope)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("grantType")
        grantTypeAdapter.toJson(writer, value.grantType)
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RefreshRequest").append(')') }
}
