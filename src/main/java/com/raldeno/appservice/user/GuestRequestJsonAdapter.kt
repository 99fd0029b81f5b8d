/*
 * Converts GuestRequest to and from JSON with Moshi. fromJson collects the four fields and clears
 * one mask bit for each defaulted parameter it meets. When all three are present, it calls the
 * constructor directly. Otherwise it calls the reflective Kotlin defaults constructor, cached in
 * constructorRef, with the mask. toJson writes every field in declaration order.
 */
package com.raldeno.appservice.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GuestRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GuestRequest>() {
  /**
   * The index of each name here selects the matching branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "ip", "externalId",
      "friendId")

  /**
   * This non-null String adapter also reads and writes ip.
   */
  private val countryCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryCode")

  /**
   * This nullable String adapter also handles friendId.
   */
  private val externalIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "externalId")

  @Volatile
  private var constructorRef: Constructor<GuestRequest>? = null

  override fun fromJson(reader: JsonReader): GuestRequest {
    reader.beginObject()
    var countryCode: String? = null
    var ip: String? = null
    var externalId: String? = null
    var friendId: String? = null
    // Bits 1 to 3 track ip, externalId and friendId, and a bit still set means that parameter
    // takes its default.
    var mask = 0b11111111111111111111111111111111.toInt()
    while (true) {
      if (!reader.hasNext()) break
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> countryCode = countryCodeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countryCode", "countryCode", reader)
        1 -> {
          // ip has a default but is non-null, so an explicit null throws instead of falling back.
          ip = countryCodeAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("ip", "ip", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          externalId = externalIdAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          friendId = externalIdAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF1 means bits 1, 2 and 3 were all cleared, which makes the cast of ip safe.
    if (mask == 0b11111111111111111111111111110001.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GuestRequest(
      countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode",
          reader),
      ip = ip as String,
      externalId = externalId,
      friendId = friendId
      )
    }
    // Lookup of the synthetic constructor (four Strings, int mask, marker) happens once and is
    // reused.
    val localConstructor: Constructor<GuestRequest> = this.constructorRef ?:
        GuestRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
        ip,
        externalId,
        friendId,
        mask,
        null
    )
  }

  /**
   * Writes all four names even when the ids are null.
   */
  override fun toJson(writer: JsonWriter, value_: GuestRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    countryCodeAdapter.toJson(writer, value_.countryCode)
    writer.name("ip")
    countryCodeAdapter.toJson(writer, value_.ip)
    writer.name("externalId")
    externalIdAdapter.toJson(writer, value_.externalId)
    writer.name("friendId")
    externalIdAdapter.toJson(writer, value_.friendId)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GuestRequest").append(')')
  }
}
