/*
 * Converts RevokeRequest to and from a JSON object with the keys token, tokenTypeHint and
 * clientId. fromJson follows the same steps as the refresh adapter. It uses the plain constructor
 * when tokenTypeHint was read and the reflected default-argument constructor when it was not, then
 * assigns clientId afterward.
 */
package com.raldeno.appservice.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RevokeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RevokeRequest>() {
    /**
     * Indexes 0 token, 1 tokenTypeHint and 2 clientId match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "tokenTypeHint",
        "clientId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")

    private val typeHintAdapter: JsonAdapter<RevokeRequest.TypeHint>  = moshi.adapter(RevokeRequest.TypeHint::class.java, emptySet(), "tokenTypeHint")

    /**
     * Filled on first need and reused after that; Volatile makes a stored value visible to other
     * threads.
     */
    @Volatile
    private var cachedConstructor: Constructor<RevokeRequest>? = null

    override fun fromJson(reader: JsonReader): RevokeRequest {
        var token: String? = null
        var typeHint: RevokeRequest.TypeHint? = null
        var clientId: String? = null
        // Starts as all ones, so every defaultable parameter falls back to its default unless its
        // bit is cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null value throws immediately, and an absent token is caught after the loop.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                1 -> {
                    typeHint = typeHintAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenTypeHint", "tokenTypeHint", reader)
                    // Clears bit 1, tokenTypeHint's position: -1 and 0xfffffffd gives 0xfffffffd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "clientId", reader)
            }
        }
        reader.endObject()
        // True only when tokenTypeHint was present, which makes the cast succeed.
        val result = if (mask0 == 0xfffffffd.toInt()) {
            RevokeRequest(token = token ?: throw Util.missingProperty("token", "token", reader),
                tokenTypeHint = typeHint as RevokeRequest.TypeHint)
        } else {
            val localConstructor = cachedConstructor ?: RevokeRequest::class.java.getDeclaredConstructor(String::class.java, RevokeRequest.TypeHint::class.java, GrantType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
            // mask0 is -1 on this path, so tokenTypeHint takes its default; token is still
            // required.
            localConstructor.newInstance(token ?: throw Util.missingProperty("token", "token", reader), typeHint, null, mask0, null)
        }
        // Without a clientId key, the value set by the constructor stays.
        result.clientId = clientId ?: result.clientId
        return result
    }

    override fun toJson(writer: JsonWriter, value: RevokeRequest?) {
        // Null input is refused; nullSafe() adds null handling.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("tokenTypeHint")
        typeHintAdapter.toJson(writer, value.tokenTypeHint)
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.endObject()
    }

    /**
     * 35 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RevokeRequest").append(')') }
}
