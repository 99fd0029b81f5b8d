/*
 * Converts ClientCredentialRequest to and from JSON with Moshi. fromJson reads the fields in any
 * order and notes which defaulted constructor parameters appeared in a bit mask. It then either
 * calls the constructor directly or calls, by reflection, the Kotlin defaults constructor that it
 * caches in constructorRef. clientId and clientSecret are not constructor parameters, so they are
 * assigned after construction. toJson writes the five fields in a fixed order.
 */
package com.raldeno.appservice.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ClientCredentialRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClientCredentialRequest>() {
  /**
   * selectName returns a name's index in this list, so the when-branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("scope", "guestUserId",
      "grantType", "clientId", "clientSecret")

  /**
   * This String adapter also serves clientId and clientSecret, which are likewise non-null
   * strings.
   */
  private val scopeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "scope")

  private val guestUserIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "guestUserId")

  private val grantTypeAdapter: JsonAdapter<GrantType> = moshi.adapter(GrantType::class.java,
      emptySet(), "grantType")

  @Volatile
  private var constructorRef: Constructor<ClientCredentialRequest>? = null

  override fun fromJson(reader: JsonReader): ClientCredentialRequest {
    reader.beginObject()
    var scope: String? = null
    var guestUserId: String? = null
    var grantType: GrantType? = null
    var clientId: String? = null
    var clientSecret: String? = null
    // A set bit marks a parameter still to take its default, and bit i matches constructor
    // parameter i.
    var mask = 0b11111111111111111111111111111111.toInt()
    while (true) {
      if (!reader.hasNext()) break
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null throws here, while an absent scope throws missingProperty after the
        // loop.
        0 -> scope = scopeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scope", "scope", reader)
        1 -> {
          guestUserId = guestUserIdAdapter.fromJson(reader)
          // Clears bit 1 (guestUserId), so its default is not applied.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          grantType = grantTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("grantType", "grantType", reader)
          // Clears bit 2 (grantType).
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> clientId = scopeAdapter.fromJson(reader) ?:
        throw Util.unexpectedNull("clientId", "clientId", reader)
        4 -> clientSecret = scopeAdapter.fromJson(reader) ?:
        throw Util.unexpectedNull("clientSecret", "clientSecret", reader)
      }
    }
    reader.endObject()
    // This pattern has only bits 1 and 2 cleared, meaning both defaulted parameters were read, so
    // no default is needed.
    if (mask == 0b11111111111111111111111111111001.toInt()) {
      val result = ClientCredentialRequest(
      scope = scope ?: throw Util.missingProperty("scope", "scope", reader),
      guestUserId = guestUserId,
      grantType = grantType as GrantType
      )

      // Keeps the object's own value when the JSON had no clientId.
      result.clientId = clientId ?: result.clientId
      result.clientSecret = clientSecret ?: result.clientSecret
      return result
    }
    // The defaults constructor takes the three fields plus the int mask and a marker parameter.
    val localConstructor: Constructor<ClientCredentialRequest> = this.constructorRef ?:
        ClientCredentialRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, GrantType::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, if grantType is absent, mask is 0xFFFFFFFD, so bit 2 stays set and grantType
    // becomes CLIENT_CREDENTIALS.
    val result = localConstructor.newInstance(
        scope ?: throw Util.missingProperty("scope", "scope", reader),
        guestUserId,
        grantType,
        mask,
        null
    )

    result.clientId = clientId ?: result.clientId
    result.clientSecret = clientSecret ?: result.clientSecret
    return result
  }

  /**
   * A null value is rejected, and callers need nullSafe() to write nulls.
   */
  override fun toJson(writer: JsonWriter, value_: ClientCredentialRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scope")
    scopeAdapter.toJson(writer, value_.scope)
    writer.name("guestUserId")
    guestUserIdAdapter.toJson(writer, value_.guestUserId)
    writer.name("grantType")
    grantTypeAdapter.toJson(writer, value_.grantType)
    writer.name("clientId")
    scopeAdapter.toJson(writer, value_.clientId)
    writer.name("clientSecret")
    scopeAdapter.toJson(writer, value_.clientSecret)
    writer.endObject()
  }

  /**
   * The capacity 45 is only a size hint for the builder.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ClientCredentialRequest").append(')')
  }
}
